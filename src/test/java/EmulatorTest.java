import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

// Starts the MIDlet headless in MicroEmulator, as the phone starts it, and drives it as a user does
public abstract class EmulatorTest {
    
    static RazaMahiDevelopers4u midlet;
    static BookCanvas canvas;
    
    @BeforeClass
    public static void startPhone() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "RazaMahiDevelopers4u"});
        midlet = RazaMahiDevelopers4u.activeInstance;
        canvas = midlet.bookCanvas;
    }
    
    // Each test begins at the intro with no book open, as after a start
    @Before
    public void backToIntro() throws Exception {
        midlet.display.setCurrent(canvas);
        onPhone(() -> {
            BookCanvas.pageShown = false;
            BookCanvas.searchActive = false;
            BookCanvas.selectedBook = 0;
            BookCanvas.cachedText = null;
            canvas.listMode = false;
        });
    }
    
    /**
     * Runs a step on the emulator's event thread, between its paints, as the phone delivers keys
     * and commands, and waits until it and the screen changes asked for before it are done.
     */
    static void onPhone(Runnable step) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(() -> {
            try {
                step.run();
            } finally {
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
    }
    
    // The current screen, once the screen changes asked for so far have been carried out
    static Displayable current() throws InterruptedException {
        onPhone(() -> { });
        return midlet.display.getCurrent();
    }
    
    static void press(int gameAction) throws InterruptedException {
        onPhone(() -> canvas.keyPressed(canvas.getKeyCode(gameAction)));
    }
    
    // A menu command of the canvas, handled by the MIDlet
    static void command(Command command) throws InterruptedException {
        onPhone(() -> midlet.commandAction(command, canvas));
    }
    
    static Vector commandsOf(Displayable screen) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        return (Vector) commands.invoke(screen);
    }
    
    // Presses the command labelled label on the current screen, through the screen's own listener
    static void choose(String label) throws Exception {
        choose(current(), label);
    }
    
    static void choose(Displayable screen, String label) throws Exception {
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        Vector commands = commandsOf(screen);
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) {
                CommandListener target = (CommandListener) listener.invoke(screen);
                onPhone(() -> target.commandAction(c, screen));
                return;
            }
        }
        fail("no command " + label + " on " + screen);
    }
    
    // Types value into the text field at index of the form, then presses Ok
    static void enter(Form form, int index, String value) throws Exception {
        ((TextField) form.get(index)).setString(value);
        choose(form, AppStrings.okLabel);
    }
    
    static void openBook(int book) throws InterruptedException {
        command(midlet.listCommand);
        onPhone(() -> canvas.listIndex = book - 1);
        command(midlet.openBookCommand);
    }
    
    static String alertText() throws InterruptedException {
        return ((Alert) current()).getString();
    }
}
