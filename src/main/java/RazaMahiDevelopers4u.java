/*
 * Serves as the MIDlet entry point. The constructor records the running instance and creates the
 * Display and a BookCanvas, startApp makes that canvas current and resumes it, and commandAction
 * turns each menu command into one call on the canvas. Exit goes through the static exitApp, which
 * works through activeInstance, so it must still be set. Commands are matched by identity, so a
 * command reaches its handler only if this same object is added to a screen whose listener is this
 * MIDlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

// Main MIDlet class for application initialization and command handling
public class RazaMahiDevelopers4u extends MIDlet implements CommandListener {
    
    // Display and canvas references
    public Display display;
    public BookCanvas bookCanvas;
    
    // Running instance, used for application exit
    static RazaMahiDevelopers4u activeInstance;
    
    // Menu commands for navigation and functionality
    public final Command gotoNumberCommand = new Command("Goto > Number", Command.SCREEN, 0x1);
    /**
     * In MIDP, a lower priority number marks a more important command, which devices may use to
     * order menus. The BACK and HELP types let the device place those commands its own way.
     */
    public final Command saveBookmarkCommand = new Command("Save Bookmark", Command.SCREEN, 0x2);
    public final Command findInBookCommand = new Command("Es Mein Talash    ", Command.SCREEN, 0x3);
    public final Command backCommand = new Command("Back", Command.BACK, 0x4);
    public final Command listCommand = new Command("List ", Command.SCREEN, 0x5);
    /**
     * Same label and priority as listCommand but of type BACK; both call showList.
     */
    public final Command listSecondaryCommand = new Command("List ", Command.BACK, 0x5);
    public final Command openBookCommand = new Command("Open > > Book ", Command.SCREEN, 0x6);
    public final Command gotoBookmarkCommand = new Command("Goto Bookmark", Command.SCREEN, 0x7);
    public final Command findInAllBooksCommand = new Command("SubMein Talash     ", Command.SCREEN, 0x8);
    public final Command lastResultCommand = new Command("Last > > Result", Command.SCREEN, 0x9);
    public final Command searchOptionsCommand = new Command("Talash Options  ", Command.SCREEN, 0xa);
    public final Command firstPageCommand = new Command("Aghaaz Pr Jain", Command.SCREEN, 0xb);
    public final Command lastPageCommand = new Command("Aakher Pr Jain", Command.SCREEN, 0xc);
    public final Command jumpToBookCommand = new Command("Jump to > Book   ", Command.SCREEN, 0xd);
    public final Command helpCommand = new Command("Application Help", Command.HELP, 0x11);
    public final Command aboutCommand = new Command("ExampleCrew", Command.SCREEN, 0x14);
    public final Command extrasCommand = new Command("Kuch >> Khaas", Command.SCREEN, 0x15);
    public final Command languageSettingsCommand = new Command("Zaban Settings      ", Command.SCREEN, 0x16);
    /**
     * Shares its label with aboutCommand but is a HELP command and calls showCredits instead of
     * showAbout.
     */
    public final Command creditsCommand = new Command("ExampleCrew", Command.HELP, 0x1e);
    public final Command exitCommand = new Command("Exit Application", Command.SCREEN, 0x63);
    
    // Constructor - initializes the MIDlet
    public RazaMahiDevelopers4u() {
        try {
            // activeInstance is set first so exitApp can reach this instance. An exception from
            // initDisplay is only printed, which can leave display or bookCanvas null; startApp
            // then prints its own exception, and commandAction skips the canvas calls.
            activeInstance = this;
            this.bookCanvas = null;
            this.initDisplay();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    // Initializes display and canvas
    private final void initDisplay() {
        this.display = Display.getDisplay(this);
        this.bookCanvas = new BookCanvas(this.display, this);
        // Only these two commands are attached here, and every command the canvas receives comes
        // to commandAction below.
        this.bookCanvas.addCommand(this.listSecondaryCommand);
        this.bookCanvas.addCommand(this.exitCommand);
        this.bookCanvas.setCommandListener(this);
    }
    
    // Called when MIDlet starts or restarts
    public final void startApp() {
        try {
            // The platform calls startApp on first start and again on each resume after a pause,
            // so the canvas is made current and resumed every time.
            this.display.setCurrent(this.bookCanvas);
            this.bookCanvas.resume();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    // Called when MIDlet is paused; nothing to do
    public final void pauseApp() {}
    
    // Called when MIDlet is destroyed; nothing to do
    public final void destroyApp(boolean unconditional) {}
    
    // Handles menu command actions
    public final void commandAction(Command command, Displayable screen) {
        // Exit is tested before the null check, so it still works when the canvas was never
        // created; a state-change exception from exiting is ignored.
        if (command == this.exitCommand) {
            try {
                exitApp();
            } catch (MIDletStateChangeException ex) {
                
            }
            return;
        }
        if (this.bookCanvas != null) {
            // Some commands share a handler: both list commands call showList, and
            // lastResultCommand and backCommand both call showLastResult. A command matching no
            // branch is ignored.
            if (command == this.listSecondaryCommand) {
                this.bookCanvas.showList();
            } else if (command == this.listCommand) {
                this.bookCanvas.showList();
            } else if (command == this.firstPageCommand) {
                this.bookCanvas.goToFirstPage();
            } else if (command == this.lastPageCommand) {
                this.bookCanvas.goToLastPage();
            } else if (command == this.gotoBookmarkCommand) {
                this.bookCanvas.gotoBookmark();
            } else if (command == this.saveBookmarkCommand) {
                this.bookCanvas.saveBookmark();
            } else if (command == this.creditsCommand) {
                this.bookCanvas.showCredits();
            } else if (command == this.gotoNumberCommand) {
                this.bookCanvas.gotoNumber();
            } else if (command == this.findInBookCommand) {
                this.bookCanvas.search(false);
            } else if (command == this.findInAllBooksCommand) {
                this.bookCanvas.search(true);
            } else if (command == this.lastResultCommand) {
                this.bookCanvas.showLastResult();
            } else if (command == this.backCommand) {
                this.bookCanvas.showLastResult();
            } else if (command == this.jumpToBookCommand) {
                this.bookCanvas.jumpToBook();
            } else if (command == this.aboutCommand) {
                this.bookCanvas.showAbout();
            } else if (command == this.languageSettingsCommand) {
                this.bookCanvas.showLanguageSettings();
            } else if (command == this.searchOptionsCommand) {
                this.bookCanvas.showSearchOptions();
            } else if (command == this.helpCommand) {
                this.bookCanvas.showHelp();
            } else if (command == this.openBookCommand) {
                this.bookCanvas.openBook();
            } else if (command == this.extrasCommand) {
                this.bookCanvas.showExtras();
            }
        }
    }
    
    // Handles application exit
    public static void exitApp() throws MIDletStateChangeException {
        // destroyApp is called before notifyDestroyed tells the platform the MIDlet has ended, and
        // activeInstance is cleared only afterwards because both calls go through it.
        activeInstance.destroyApp(true);
        activeInstance.notifyDestroyed();
        activeInstance = null;
    }
}
