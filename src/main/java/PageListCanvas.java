/*
 * Shows a fixed list of topics as numbered rows split into pages. A selection marker moves over
 * them by keys, commands, taps and drags on the shared scroll bar, and a GotoPageForm opens for
 * the chosen topic. The constructor derives rows per page and page count from the parent
 * BookCanvas's size and line height. paint draws the title, then the marker image at
 * verticalPosition, then the rows of currentPage, then the scroll bar. Three values must stay in
 * step: selectorPosition, currentPage and verticalPosition, the marker's pixel y. Every navigation
 * path updates all three and then repaints.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

// Canvas for displaying and navigating the list of page topics
public class PageListCanvas extends Canvas implements CommandListener {
    
    int boldFont = 0;
    
    // Reference to main book canvas for state tracking
    private BookCanvas bookCanvas;
    
    // Menu topics/pages to display
    private static final String[] topics = {
        "     ",
        "          ",
        "      ",
        "        ",
        "        ",
        "           ",
        "      ",
        "          ",
        "         ",
        "      ",
        "          ",
        "      "
    };
    
    // Counter cycled on each up/down move
    private int arrowAnimationFrame = 0;

    // Goto page form reference
    private GotoPageForm gotoForm = null;
    
    // Drag state
    private boolean isDragging = false;
    
    // Paging info
    private int pageCount = 0;
    /**
     * 1-based page number; (currentPage - 1) * linesPerPage is the 0-based index of the first
     * topic shown on it.
     */
    private int currentPage = 1;
    
    // UI positioning
    int verticalPosition = 0;
    int bottomMargin = 0;
    int screenWidth = 0;
    int screenHeight = 0;
    int startX = 0;
    int widthPadding = 0;
    int cursorPosition = 0;
    int itemHeight = 0;
    /**
     * Written by drawItems on each paint. Pointer handlers ignore input at or below it, so before
     * the first paint it is 0 and every tap is ignored.
     */
    int listBottomBound = 0;
    int leftMargin;
    int halfScreenHeight;
    int totalWidth;
    int initialCount;
    
    private String title = null;
    int titleWidth = 0;
    
    int linesPerPage = 0;
    
    /**
     * Selection indicator: a 1-based index into topics across all pages, not a row on the screen.
     */
    int selectorPosition = 1;
    
    int titleHeight = 0;
    
    // Commands
    private final Command cancelCommand = new Command("Cancel", Command.BACK, 1);
    private final Command viewTopicCommand = new Command("View Topic", Command.SCREEN, 2);
    private final Command gotoStartCommand = new Command("Goto Start", Command.SCREEN, 5);
    private final Command gotoEndCommand = new Command("Goto End", Command.SCREEN, 6);
    
    public PageListCanvas(BookCanvas parent) {
        
        try {
            
            this.bookCanvas = parent;
            
            // Initialize dimensions
            screenHeight = parent.height;
            screenWidth = parent.width;
            itemHeight = parent.lineHeight;
            
            // Rows start just under the title, one line plus one pixel tall. The marker's y on the
            // first row is half a row below that minus 6 pixels, and every reset of
            // verticalPosition below repeats this expression, so changing it here means changing
            // it everywhere.
            titleHeight = itemHeight + 1;
            verticalPosition = titleHeight + (itemHeight >> 1) - 6;
            
            leftMargin = screenWidth >> 3;
            halfScreenHeight = screenHeight >> 1;
            
            totalWidth = screenWidth - (leftMargin << 1);
            
            initialCount = 10;
            
            // Clear resources
            BookCanvas.cachedImage = null;
            BookCanvas.cachedText = null;
            
            parent.gotoForm = null;
            
            title = "Kuch Khaas           ";
            titleWidth = parent.font.stringWidth(title);         
            
            // Calculate list metrics
            linesPerPage = (screenHeight - bottomMargin - titleHeight) / itemHeight;
            // Full rows that fit below the title, plus one more when the leftover space is at
            // least itemHeight - 1. Example: height 320, bottomMargin 0, titleHeight 21,
            // itemHeight 20 gives 299 / 20 = 14 with remainder 19, and 19 >= 19 makes 15 rows.
            if ( ( screenHeight - bottomMargin - titleHeight) % itemHeight >= itemHeight - 1) { linesPerPage += 1; }
            
            // Ceiling division: the twelve topics at 5 rows per page give 12 / 5 = 2, and 2 * 5 <
            // 12 adds a third page. At 15 rows per page, 0 becomes 1.
            pageCount = topics.length / linesPerPage;
            if ( (pageCount * linesPerPage ) < topics.length) { pageCount += 1; }
            
            // pageCount is 0 here only when topics is empty, and it is then raised to 1. Otherwise
            // the selection starts on the first topic of page 1.
            if (pageCount == 0) {
                pageCount = 1;

            } else {
                // Initialize to first page
                currentPage = 1;
                selectorPosition = 1;
                verticalPosition = titleHeight + (itemHeight >> 1) - 6;
                parent.scrollBar.setPage(currentPage);
            }
            
            addCommand(cancelCommand);
            addCommand(viewTopicCommand);
            addCommand(gotoStartCommand);
            addCommand(gotoEndCommand);
            setCommandListener(this);
            
        } catch (OutOfMemoryError error) {
            // An OutOfMemoryError here leaves later fields at their defaults and may leave the
            // commands unattached; the user only sees an alert.
            error.printStackTrace();
            parent.showAlert("Action k liye Memory Nakafi hy     ", 
                           "Nakafi Memory    ", 2);
        }        
    }
    
    protected void paint(Graphics g) {
        
        try {
            
            // Fill background
            g.setColor(0xffffff);
            g.fillRect(0, 0, screenWidth, screenHeight);

            g.setFont(bookCanvas.font);
            g.setColor(0x009910);
            // Centres the title in the width left of the scroll bar. With width 240, scrollWidth
            // 10 and titleWidth 100, it starts at (240 - 10 - 100) >> 1 = 65.
            g.drawString(title, (screenWidth - bookCanvas.scrollWidth - titleWidth) >> 1, 0, 0);

            // Draw selection indicator
            g.drawImage(bookCanvas.selectorImage, 0, verticalPosition, Graphics.TOP | Graphics.LEFT);
            
            // Draw list items
            g.setColor(0); // Black text
            drawItems(g);
            
            //Draw the page bar scrollbar on the right
            bookCanvas.scrollBar.setPageCount(pageCount);
            // The scroll bar belongs to the BookCanvas, so page count and page are set again on
            // every paint to match this list.
            bookCanvas.scrollBar.setPage(currentPage);
            bookCanvas.scrollBar.paintScrollBar(g);            
            
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            BookCanvas.cachedImage = null;
            bookCanvas.showAlert("Action k liye Memory Nakafi hy     ", 
                           "Nakafi Memory    ", 2);            
        }
    }
    
    // Renders current page of topics
    private void drawItems(Graphics g) {
        
        try {
            
            int y = titleHeight;
            int x = 5;
            
            // Calculate which items to display based on current page
            int itemNo = (currentPage - 1) * linesPerPage;
            // Draws only currentPage's slice. With 5 rows per page, page 2 covers indices 5 to 9,
            // labelled 6. to 10. because labels are k + 1, matching the 1-based selectorPosition.
            int itemNoEnd = (itemNo + linesPerPage);
            
            // Display items for current page only
            for (int k = itemNo; k < itemNoEnd; k++) {
                
                // Stop if we've displayed all items
                if (k < topics.length) {
                    
                    g.drawString(new StringBuffer().append(k + 1).append(". ").append(topics[k]).toString(), x, y, 0);
                } else {
                    break;
                }
                
                y += itemHeight; // Move down for next item
            }
            
            // y is now just below the last row drawn, which on a short last page is above the
            // screen bottom.
            listBottomBound = y;
            
        } catch (OutOfMemoryError error) {
            BookCanvas.cachedImage = null;
            bookCanvas.showAlert("Action k liye Memory Nakafi hy     ", 
                           "Nakafi Memory    ", 2);            
        }
        
    }
    
    // Handles canvas command actions
    public void commandAction(Command c, Displayable s) {
        
        // Resets BookCanvas's shared list, bookmark, search, help and selection state before
        // returning to it.
        if (c == cancelCommand) {
            
            BookCanvas.cachedImage = null;
            BookCanvas.cachedText = null;
            bookCanvas.listMode = false;
            bookCanvas.bookmarkMode = false;
            BookCanvas.resultIndex = 0;
            BookCanvas.selectedBook = 0;
            BookCanvas.searchActive = false;
            BookCanvas.helpShown = false;
            gotoForm = null;
            bookCanvas.showList();
            
            bookCanvas.repaint();
            bookCanvas.display.setCurrent(bookCanvas);
            
            return;
            
        } else if (c == viewTopicCommand) {
            
            openGotoForm();
            currentPage = 1;
            
        } else if (c == gotoStartCommand) {
            
            currentPage = 1;
            selectorPosition = 1;
            verticalPosition = titleHeight + (itemHeight >> 1) - 6;
            bookCanvas.scrollBar.setPage(currentPage);
            
            repaint();
            
            return;
            
        } else if (c == gotoEndCommand) {
            
            currentPage = pageCount;
            selectorPosition = topics.length;
            int itemNo = (currentPage - 1) * linesPerPage;
            // Puts the marker on the last topic's row of the last page. Example: twelve topics at
            // 5 rows give page 3, itemNo 10, and row offset 12 - 1 - 10 = 1, the second row.
            verticalPosition = titleHeight + (itemHeight >> 1) - 6 + ((topics.length - 1 - itemNo) * itemHeight);
            bookCanvas.scrollBar.setPage(currentPage);

            repaint();
            
            return;
        }
        
    }
    
    // Opens the topic/page form for navigation
    private final void openGotoForm() {
        
        // If the form cannot be allocated this list stays current and the user is told.
        try {
            
            BookCanvas.pageShown = false;
            bookCanvas.gotoShown = false;
            BookCanvas.searchActive = false;
            BookCanvas.cachedImage = null;
            BookCanvas.cachedText = null;

            // GotoPageForm takes a 0-based topic index, hence selectorPosition - 1.
            gotoForm = new GotoPageForm(bookCanvas, selectorPosition - 1);
            bookCanvas.display.setCurrent(gotoForm);
            
        } catch (OutOfMemoryError error) {
            bookCanvas.showAlert("Action k liye Memory Nakafi hy     ", 
                           "Nakafi Memory    ", 2);
        }
        
    }      
    
    // Handles keyboard navigation
    public final void keyPressed(int keyCode) {
        
        // Raw key codes are tested before the game action, so these keys open the form even on a
        // device that also maps them to a game action.
        int action = getGameAction(keyCode);
        
        // Enter, pound and star keys open the selected topic
        if ( (keyCode == 13) || (keyCode == 10) || (keyCode == KEY_POUND) || (keyCode == KEY_STAR)) {
            
            openGotoForm();
            
            return;
        }
        
        switch (action) {
            
            // Up arrow - move to previous item
            case UP:
                
                // topPos is the marker's y on the first row. Up stays within the page only while
                // the row above is at or below it and a previous topic exists.
                int topPos = titleHeight + (itemHeight >> 1) - 6;
                
                if ( ( (verticalPosition - itemHeight) >= topPos) &&
                     ( (selectorPosition - 1) >= 1)
                ) {
                    
                    // Move within current page
                    verticalPosition -= itemHeight;
                    selectorPosition--;
                    
                } else if ( (currentPage - 1) >= 1) {
                    
                    // Move to previous page, last item
                    verticalPosition = titleHeight + (itemHeight >> 1) - 6 +
                                     ( (linesPerPage - 1) * itemHeight);
                    // The previous page's last row is linesPerPage - 1 rows down, which holds
                    // because every page before the last is full, so the decremented
                    // selectorPosition is the topic on that row.
                    currentPage -= 1;
                    selectorPosition--;
                    
                    bookCanvas.scrollBar.previousPage();
                    
                } else {
                    
                    // Wrap to last item
                    currentPage = pageCount;
                    // From the first topic, Up wraps to the last one, placed as in gotoEndCommand.
                    selectorPosition = topics.length;
                    int itemNo = (currentPage - 1) * linesPerPage;
                    verticalPosition = titleHeight + (itemHeight >> 1) - 6 + ( (topics.length - 1 - itemNo) * itemHeight);
                    bookCanvas.scrollBar.setPage(currentPage);
                }
                
                // Post-increment then reset cycles the counter 0, 1, 2, 3, 0: when it was 3, the
                // test passes and it returns to 0.
                if (arrowAnimationFrame++ >= 3) { arrowAnimationFrame = 0; }
                
                repaint();
                
                return;
                
            // Down arrow - move to next item
            case DOWN:
                
                // count is the 1-based index of the last topic on this page, capped at the list
                // length. Page 3 at 5 rows gives 15, capped to 12, so Down from topic 12 reaches
                // the wrap branch.
                int count = linesPerPage * currentPage;
                if (count > topics.length) { count = topics.length; }
                
                if ( (selectorPosition + 1) <= count) {
                    
                    // Move within current page
                    verticalPosition += itemHeight;
                    selectorPosition++;
                    
                } else if ( (currentPage + 1) <= pageCount) {
                    
                    // Move to next page, first item
                    verticalPosition = titleHeight + (itemHeight >> 1) - 6;
                    // The page just left was full, so the next topic sits on the new page's first
                    // row.
                    currentPage += 1;
                    selectorPosition += 1;
                    
                    //Adjust Scrollbars
                    bookCanvas.scrollBar.nextPage();
                    
                } else {
                    
                    // Wrap to first item
                    currentPage = 1;
                    selectorPosition = 1;
                    verticalPosition = titleHeight + (itemHeight >> 1) - 6;                    
                    bookCanvas.scrollBar.setPage(currentPage);

                }
                
                if (arrowAnimationFrame++ >= 3) { arrowAnimationFrame = 0; }
                
                repaint();
                
                return;
                
            // Selection - open topic form
            case FIRE:
                
                openGotoForm();
                
                return;
                
            default:
                return;
        } 
        
    }
    
    // Repeats navigation while up or down is held
    public final void keyRepeated(int keyCode) {
        
        // Only UP and DOWN repeat, each by replaying keyPressed with the same code, so a held key
        // keeps the same paging and wrapping.
        int action = getGameAction(keyCode);
        
        if (action == UP) {
            
            keyPressed(keyCode);
            
        } else if (action == DOWN) {
            
            keyPressed(keyCode);
        }
        
    }

    // Gets y-coordinate for specific item
    private int yForItem(int itemNo) {
        
        // Converts a 1-based topic index to the marker's y on currentPage. Example: 5 rows per
        // page, page 2, topic 7 gives row 7 - 1 - 5 = 1, one itemHeight below the first row.
        int y = titleHeight + (itemHeight >> 1) - 6 ;
        itemNo = itemNo - 1 - ((currentPage - 1) * linesPerPage);
        y += (itemNo * itemHeight);
        return y;
        
    }

    // Gets the item number under a y-coordinate
    private int itemForY(int x, int y) {
        
        // Scans row bands from the title down. Each band includes both edges, so a y on a shared
        // edge picks the upper row. Example: titleHeight 21, itemHeight 20, y 45 misses 21 to 41
        // and matches 41 to 61, giving row 2, which is topic 7 on page 2 at 5 rows.
        int startY = titleHeight;
        int itemNo = 1;
        while (startY <= screenHeight - bottomMargin) {
            if (y >= startY && y <= (startY + itemHeight)) {
                break;
            }
            itemNo++;
            startY += itemHeight;
        }
        itemNo = itemNo + ( (currentPage - 1) * linesPerPage);
        return itemNo;
    }

    public void pointerPressed(int x, int y) {
        // A drag is armed only for a press on the scroll bar when there is more than one page to
        // switch between.
        if (bookCanvas.scrollBar.isInScrollBar(x, y)) {
            if (pageCount > 1) {
                isDragging = true;
            }
        }
        
        // Presses on the page bar, on the title or at or below listBottomBound leave the
        // selection; other presses select the row under the pointer without opening it.
        if (bookCanvas.scrollBar.isInPageBar(x, y) || (y <= titleHeight || y >= listBottomBound) ) {
            
            return;
            
        } else {
            selectorPosition = itemForY(x, y);
            verticalPosition = yForItem(selectorPosition);
            
            repaint();
        }

    }

    public void pointerReleased(int x, int y) {
        isDragging = false;
        
        if (bookCanvas.scrollBar.isInPageBar(x, y)) {
            
            // Jumping pages keeps the marker's row offset and caps it at the final topic. Example:
            // topic 4 on page 1 at 5 rows, released on page 3, gives 10 + 4 = 14, capped to 12.
            int selectorIndex = selectorPosition - ( (currentPage - 1) * linesPerPage);
            currentPage = bookCanvas.scrollBar.pageForY(y);
            bookCanvas.scrollBar.setPage(currentPage);
            selectorPosition = ( (currentPage - 1) * linesPerPage) + selectorIndex;
            
            if (selectorPosition > topics.length) { selectorPosition = topics.length; }
            
            verticalPosition = yForItem(selectorPosition);
            
            repaint();
            
        } else if (bookCanvas.scrollBar.isInPageBar(x, y) || (y <= titleHeight || y >= listBottomBound) ) {
            return;
            
        } else {
            
            // Only a release on the already selected row opens the form, so pressing and releasing
            // on one row opens it, while releasing elsewhere keeps the press's selection.
            int item = itemForY(x, y);
            
            if (item == selectorPosition) {
                
                verticalPosition = yForItem(selectorPosition);
                
                openGotoForm();
            }
        }
    }

    public void pointerDragged(int x, int y) {
        // Acts only while armed and inside the screen height, and repaints just when the page
        // under the pointer changes, keeping the row offset as pointerReleased does.
        if (isDragging && y > 0 && y < screenHeight) {
            
            int selectorIndex = selectorPosition - ( (currentPage - 1) * linesPerPage);
            int newPage = bookCanvas.scrollBar.pageForY(y);
            
            if (currentPage == newPage) {
                return;
            }
            
            currentPage = newPage;
            bookCanvas.scrollBar.setPage(currentPage);
            selectorPosition = ( (currentPage - 1) * linesPerPage) + selectorIndex;
            
            if (selectorPosition > topics.length) { selectorPosition = topics.length; }
            
            verticalPosition = yForItem(selectorPosition);
            
            repaint();
        }
    }
}
