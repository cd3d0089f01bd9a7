import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

// Main screen: the intro, the book list, an entry of a book and the search results, drawn by state
public class BookCanvas extends Canvas implements CommandListener {
    
    // Display and owning MIDlet
    Display display;
    private RazaMahiDevelopers4u midlet;
    
    // Screen metrics
    int width;
    int height;
    int lineHeight;
    Font font;
    int scrollWidth;
    
    // Selector image drawn at the selected row
    Image selectorImage;
    private Image bism;
    
    ScrollBar scrollBar;
    
    // Goto-number form while it exists
    Form gotoForm = null;
    
    // Screen state
    boolean listMode = false;
    boolean bookmarkMode = false;
    boolean gotoShown = false;
    
    // Intro title image and the open book's entries, loaded again when null
    static Image cachedImage = null;
    static Vector cachedText = null;
    
    /**
     * The open book, 1-based; 0 when no book is open.
     */
    static int selectedBook = 0;
    static int resultIndex = 0;
    static boolean searchActive = false;
    static boolean helpShown = false;
    static boolean pageShown = false;
    
    // Book titles from books.txt; book N is element N - 1
    Vector titles;
    
    // Selected row of the book list, 0-based
    int listIndex = 0;
    
    /**
     * The entry shown, 1-based, and the first of its wrapped lines on the screen.
     */
    int entry = 1;
    int scrollLine = 0;
    
    /**
     * Which parts an entry shows: 0 both, 1 Urdu only, 2 Arabic only.
     */
    int language = 0;
    
    /**
     * Search settings: 0 any word, 1 all words, 2 the exact string; and the most hits kept.
     */
    int searchOption = 0;
    int searchLimit = 50;
    
    // Hits of the last search, each {book, entry}; null before the first search
    Vector results = null;
    
    // Commands of the forms this canvas opens
    private final Command okCommand = new Command(AppStrings.okLabel, Command.OK, 1);
    private final Command cancelCommand = new Command(AppStrings.cancelLabel, Command.CANCEL, 2);
    private final Command backCommand = new Command(AppStrings.backLabel, Command.BACK, 1);
    private final Command yesCommand = new Command(AppStrings.yesLabel, Command.OK, 1);
    private final Command noCommand = new Command(AppStrings.noLabel, Command.CANCEL, 2);
    
    public BookCanvas(Display display, RazaMahiDevelopers4u midlet) {
        this.display = display;
        this.midlet = midlet;
        
        width = getWidth();
        height = getHeight();
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        lineHeight = font.getHeight() + 2;
        scrollWidth = 6;
        scrollBar = new ScrollBar(width - scrollWidth, scrollWidth, height);
        
        selectorImage = loadImage(AppStrings.selectorImagePath);
        bism = loadImage(AppStrings.bismImagePath);
        titles = readLines("/books.txt");
        
        // The MIDlet attaches List and Exit itself; every other menu entry is added here.
        Command[] commands = {
            midlet.listCommand, midlet.openBookCommand, midlet.firstPageCommand, midlet.lastPageCommand,
            midlet.gotoNumberCommand, midlet.jumpToBookCommand, midlet.saveBookmarkCommand,
            midlet.gotoBookmarkCommand, midlet.findInBookCommand, midlet.findInAllBooksCommand,
            midlet.lastResultCommand, midlet.backCommand, midlet.searchOptionsCommand,
            midlet.languageSettingsCommand, midlet.helpCommand, midlet.aboutCommand,
            midlet.creditsCommand, midlet.extrasCommand
        };
        for (int i = 0; i < commands.length; i++) {
            addCommand(commands[i]);
        }
    }
    
    private Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Reads a UTF-8 resource as a list of lines
    Vector readLines(String path) {
        Vector lines = new Vector();
        try {
            InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream(path), "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') {
                    lines.addElement(line.toString());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            if (line.length() > 0) { lines.addElement(line.toString()); }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return lines;
    }
    
    // The open book's entries
    private Vector text() {
        if (cachedText == null) {
            cachedText = readLines("/books/" + selectedBook + ".txt");
        }
        return cachedText;
    }
    
    // Called on every start and resume of the MIDlet
    public void resume() {
        // From the expiry date on, only a note with Exit is offered.
        if (System.currentTimeMillis() >= AppStrings.expiryDate.getTime().getTime()) {
            Form note = new Form(AppStrings.importantNoteLabel);
            note.append(AppStrings.cannotRunText);
            note.addCommand(midlet.exitCommand);
            note.setCommandListener(midlet);
            display.setCurrent(note);
            return;
        }
        repaint();
    }
    
    public void showList() {
        listMode = true;
        pageShown = false;
        searchActive = false;
        repaint();
    }
    
    // Opens the book highlighted in the list at its first entry
    public void openBook() {
        open(listIndex + 1, 1);
    }
    
    private void open(int book, int number) {
        if (book != selectedBook) {
            cachedText = null;
            selectedBook = book;
        }
        entry = number;
        scrollLine = 0;
        listMode = false;
        searchActive = false;
        pageShown = true;
        display.setCurrent(this);
        repaint();
    }
    
    public void goToFirstPage() {
        if (selectedBook == 0) {
            alert(AppStrings.selectBookFirstMessage);
        } else {
            open(selectedBook, 1);
        }
    }
    
    public void goToLastPage() {
        if (selectedBook == 0) {
            alert(AppStrings.selectBookFirstMessage);
        } else {
            open(selectedBook, text().size());
        }
    }
    
    public void gotoNumber() {
        if (selectedBook == 0) {
            alert(AppStrings.selectBookFirstMessage);
            return;
        }
        gotoForm = showForm(AppStrings.goLabel,
                            new TextField(AppStrings.enterNumberPrompt, "", 5, TextField.NUMERIC), okCommand, cancelCommand);
        gotoShown = true;
    }
    
    public void jumpToBook() {
        showForm(AppStrings.jumpToBookLabel,
                 new TextField(AppStrings.enterBookNumberPrompt, "", 3, TextField.NUMERIC), okCommand, cancelCommand);
    }
    
    public void saveBookmark() {
        if (!pageShown) {
            alert(AppStrings.selectBookFirstMessage);
        } else if (readBookmark() == null) {
            writeBookmark();
        } else {
            bookmarkMode = true;
            showForm(AppStrings.overwriteBookmarkTitle, new StringItem(null, AppStrings.overwriteBookmarkQuestion),
                     yesCommand, noCommand);
        }
    }
    
    public void gotoBookmark() {
        int[] mark = readBookmark();
        if (mark != null) {
            open(mark[0], mark[1]);
        }
    }
    
    /**
     * The bookmark is the one record of the record store: the book, then the entry. Null when none
     * is saved.
     */
    private int[] readBookmark() {
        try {
            RecordStore store = RecordStore.openRecordStore(AppStrings.recordStoreName, true);
            try {
                if (store.getNumRecords() == 0) {
                    return null;
                }
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                return new int[] {in.readInt(), in.readInt()};
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private void writeBookmark() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(selectedBook);
            out.writeInt(entry);
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(AppStrings.recordStoreName, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(1, record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void search(boolean allBooks) {
        if (!allBooks && selectedBook == 0) {
            alert(AppStrings.selectBookFirstMessage);
            return;
        }
        showForm(allBooks ? AppStrings.findInBooksLabel : AppStrings.findInBookLabel,
                 new TextField(AppStrings.searchStringLabel, "", 50, TextField.ANY), okCommand, cancelCommand);
    }
    
    // Searches the open book, or every book, entry by entry, until searchLimit hits
    private void findAll(String phrase, boolean allBooks) {
        Vector words = new Vector();
        int start = 0;
        for (int i = 0; i <= phrase.length(); i++) {
            if (i == phrase.length() || phrase.charAt(i) == ' ') {
                if (i > start) { words.addElement(phrase.substring(start, i)); }
                start = i + 1;
            }
        }
        results = new Vector();
        int first = allBooks ? 1 : selectedBook;
        int last = allBooks ? titles.size() : selectedBook;
        for (int book = first; book <= last && results.size() < searchLimit; book++) {
            Vector lines = book == selectedBook ? text() : readLines("/books/" + book + ".txt");
            for (int i = 0; i < lines.size() && results.size() < searchLimit; i++) {
                // Only the parts the language setting shows are searched.
                String line = (String) lines.elementAt(i);
                if (matches(part(line, 0) + "\t" + part(line, 1), phrase, words)) {
                    results.addElement(new int[] {book, i + 1});
                }
            }
        }
        resultIndex = 0;
    }
    
    private boolean matches(String searched, String phrase, Vector words) {
        if (searchOption == 2) {
            return searched.indexOf(phrase) >= 0;
        }
        // Any word stops at the first word found, all words at the first one missing.
        for (int i = 0; i < words.size(); i++) {
            boolean found = searched.indexOf((String) words.elementAt(i)) >= 0;
            if (found == (searchOption == 0)) {
                return found;
            }
        }
        return searchOption == 1;
    }
    
    // Shows the results list again at resultIndex; with no search made yet nothing changes
    public void showLastResult() {
        if (results == null) {
            return;
        }
        searchActive = true;
        listMode = false;
        pageShown = false;
        display.setCurrent(this);
        repaint();
    }
    
    public void showSearchOptions() {
        Form form = showForm(AppStrings.searchOptionsLabel, new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE,
            new String[] {AppStrings.anyWordLabel, AppStrings.allWordsLabel, AppStrings.exactPhraseLabel}, null),
            okCommand, cancelCommand);
        ((ChoiceGroup) form.get(0)).setSelectedIndex(searchOption, true);
        form.append(new TextField(AppStrings.searchLimitLabel, String.valueOf(searchLimit), 3, TextField.NUMERIC));
    }
    
    public void showLanguageSettings() {
        Form form = showForm(AppStrings.languageSettingsLabel, new ChoiceGroup(AppStrings.languageOptionsLabel,
            ChoiceGroup.EXCLUSIVE, new String[] {AppStrings.urduAndArabicLabel, AppStrings.urduOnlyLabel,
            AppStrings.arabicOnlyLabel}, null), okCommand, cancelCommand);
        ((ChoiceGroup) form.get(0)).setSelectedIndex(language, true);
    }
    
    public void showHelp() {
        // A StringItem keeps the line breaks of helpText.
        showForm(AppStrings.helpLabel, new StringItem(null, AppStrings.helpText), null, backCommand);
        helpShown = true;
    }
    
    public void showAbout() {
        showForm(AppStrings.emptyLabelB, new StringItem(null, AppStrings.appIntroText), null, backCommand)
            .append(new StringItem(null, AppStrings.version));
    }
    
    public void showCredits() {
        showForm(AppStrings.emptyLabelC, new StringItem(null, AppStrings.readAdvertText), null, backCommand);
    }
    
    // Shows the Extras topic list
    public void showExtras() {
        display.setCurrent(new PageListCanvas(this));
    }
    
    // Shows text for the given seconds, then returns to the screen it covered
    public void showAlert(String text, String title, int seconds) {
        Alert alert = new Alert(title, text, null, AlertType.INFO);
        alert.setTimeout(seconds * 1000);
        display.setCurrent(alert, display.getCurrent());
    }
    
    private void alert(String text) {
        showAlert(text, AppStrings.emptyLabelA, 2);
    }
    
    // Shows a form of this canvas holding item, with a command to accept it (none for null) and one to leave it
    private Form showForm(String title, Item item, Command accept, Command leave) {
        Form form = new Form(title);
        form.append(item);
        if (accept != null) { form.addCommand(accept); }
        form.addCommand(leave);
        form.setCommandListener(this);
        display.setCurrent(form);
        return form;
    }
    
    // The text typed in the form's item at index
    private String typed(Form form, int index) {
        return ((TextField) form.get(index)).getString().trim();
    }
    
    // Leaves a form of this canvas for the canvas as it was
    private void closeForm() {
        gotoShown = false;
        bookmarkMode = false;
        helpShown = false;
        display.setCurrent(this);
    }
    
    public void commandAction(Command c, Displayable d) {
        if (c == yesCommand) {
            // Overwrites the saved bookmark
            writeBookmark();
        }
        if (c != okCommand) {
            closeForm();
            return;
        }
        Form form = (Form) d;
        String title = form.getTitle();
        try {
            if (title.equals(AppStrings.goLabel)) {
                int n = Integer.parseInt(typed(form, 0));
                if (n < 1) {
                    alert(AppStrings.wrongNumberMessage);
                } else if (n > text().size()) {
                    alert(AppStrings.numberNotFoundMessage);
                } else {
                    gotoShown = false;
                    open(selectedBook, n);
                }
            } else if (title.equals(AppStrings.findInBookLabel) || title.equals(AppStrings.findInBooksLabel)) {
                String phrase = typed(form, 0);
                if (phrase.length() == 0) {
                    alert(AppStrings.invalidSearchMessage);
                } else if (phrase.length() < 3) {
                    alert(AppStrings.minSearchLengthMessage);
                } else {
                    findAll(phrase, title.equals(AppStrings.findInBooksLabel));
                    showLastResult();
                }
            } else if (title.equals(AppStrings.searchOptionsLabel)) {
                int limit = Integer.parseInt(typed(form, 1));
                if (limit < 1 || limit > 250) {
                    alert(AppStrings.searchLimitRangeMessage);
                } else {
                    searchLimit = limit;
                    searchOption = ((ChoiceGroup) form.get(0)).getSelectedIndex();
                    closeForm();
                }
            } else if (title.equals(AppStrings.languageSettingsLabel)) {
                language = ((ChoiceGroup) form.get(0)).getSelectedIndex();
                closeForm();
            } else if (title.equals(AppStrings.jumpToBookLabel)) {
                int book = Integer.parseInt(typed(form, 0));
                if (book < 1 || book > titles.size()) {
                    alert(AppStrings.invalidBookMessage);
                } else {
                    open(book, 1);
                }
            }
        } catch (NumberFormatException ex) {
            alert(title.equals(AppStrings.goLabel) ? AppStrings.invalidNumberMessage
                  : title.equals(AppStrings.searchOptionsLabel) ? AppStrings.invalidLimitMessage
                  : AppStrings.invalidBookMessage);
        }
    }
    
    // The wrapped lines of the shown entry: its number, then the parts the language setting allows
    Vector entryLines() {
        Vector lines = new Vector();
        lines.addElement(entry + ".");
        String line = (String) text().elementAt(entry - 1);
        wrap(part(line, 0), lines);
        wrap(part(line, 1), lines);
        return lines;
    }
    
    // Part 0 (the Arabic) or 1 (the Urdu) of an entry, empty when the language setting hides it
    private String part(String line, int part) {
        int tab = line.indexOf('\t');
        if (language == part + 1) {
            return "";
        }
        return part == 0 ? line.substring(0, tab) : line.substring(tab + 1);
    }
    
    // Breaks text at spaces, or inside a word too long for a line, to the width left of the bar
    private void wrap(String text, Vector lines) {
        int maxWidth = width - scrollWidth - 4;
        int start = 0;
        while (start < text.length()) {
            int end = text.length();
            while (end > start + 1 && font.substringWidth(text, start, end - start) > maxWidth) {
                int space = text.lastIndexOf(' ', end - 1);
                end = space > start ? space : end - 1;
            }
            lines.addElement(text.substring(start, end));
            start = end;
            while (start < text.length() && text.charAt(start) == ' ') { start++; }
        }
    }
    
    private int rowsPerPage() {
        return height / lineHeight;
    }
    
    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, width, height);
        g.setFont(font);
        g.setColor(0);
        
        if (listMode) {
            paintList(g, titles, listIndex);
        } else if (searchActive) {
            // One row per hit: the book's title and the entry number
            Vector rows = new Vector();
            for (int i = 0; i < results.size(); i++) {
                int[] hit = (int[]) results.elementAt(i);
                rows.addElement(titles.elementAt(hit[0] - 1) + AppStrings.padding + hit[1]);
            }
            paintList(g, rows, resultIndex);
        } else if (pageShown) {
            Vector lines = entryLines();
            for (int i = scrollLine; i < lines.size() && i < scrollLine + rowsPerPage(); i++) {
                g.drawString((String) lines.elementAt(i), width - scrollWidth - 2,
                             (i - scrollLine) * lineHeight, Graphics.TOP | Graphics.RIGHT);
            }
            scrollBar.setPageCount(text().size());
            scrollBar.setPage(entry);
            scrollBar.paintScrollBar(g);
        } else {
            // Intro: title, bism and the version
            if (cachedImage == null) {
                cachedImage = loadImage(AppStrings.titleImagePath);
            }
            g.drawImage(cachedImage, width >> 1, 4, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(bism, width >> 1, 8 + cachedImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
            g.drawString(AppStrings.version, width >> 1, height - lineHeight, Graphics.TOP | Graphics.HCENTER);
        }
    }
    
    // Draws the page of numbered rows that holds the selected one, as PageListCanvas draws its own
    private void paintList(Graphics g, Vector rows, int selected) {
        int perPage = rowsPerPage();
        int first = selected - selected % perPage;
        for (int k = first; k < rows.size() && k < first + perPage; k++) {
            int y = (k - first) * lineHeight;
            if (k == selected) {
                g.drawImage(selectorImage, 0, y + (lineHeight >> 1) - 6, Graphics.TOP | Graphics.LEFT);
            }
            g.drawString((k + 1) + ". " + rows.elementAt(k), 5, y, 0);
        }
        scrollBar.setPageCount((rows.size() + perPage - 1) / perPage);
        scrollBar.setPage(first / perPage + 1);
        scrollBar.paintScrollBar(g);
    }
    
    // Moves a list selection one row, wrapping at both ends
    private int move(int index, int size, int step) {
        return size == 0 ? 0 : (index + step + size) % size;
    }
    
    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (listMode) {
            if (action == UP || action == DOWN) {
                listIndex = move(listIndex, titles.size(), action == UP ? -1 : 1);
            } else if (action == FIRE) {
                openBook();
                return;
            }
        } else if (searchActive) {
            if (action == UP || action == DOWN) {
                resultIndex = move(resultIndex, results.size(), action == UP ? -1 : 1);
            } else if (action == FIRE && resultIndex < results.size()) {
                int[] hit = (int[]) results.elementAt(resultIndex);
                open(hit[0], hit[1]);
                return;
            }
        } else if (pageShown) {
            int last = text().size();
            if (action == UP && scrollLine > 0) {
                scrollLine--;
            } else if (action == DOWN && scrollLine + rowsPerPage() < entryLines().size()) {
                scrollLine++;
            } else if ((action == UP || action == LEFT) && entry > 1) {
                open(selectedBook, entry - 1);
            } else if ((action == DOWN || action == RIGHT) && entry < last) {
                open(selectedBook, entry + 1);
            }
        } else {
            // Any key leads from the intro to the book list.
            showList();
        }
        repaint();
    }
}
