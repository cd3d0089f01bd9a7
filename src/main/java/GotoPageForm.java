import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

// Form showing the text of one Extras topic; Back returns to the topic list
public class GotoPageForm extends Form implements CommandListener {
    
    private BookCanvas bookCanvas;
    
    /**
     * topic is 0-based; its text is line topic + 1 of extras.txt.
     */
    public GotoPageForm(BookCanvas parent, int topic) {
        super(null);
        this.bookCanvas = parent;
        append(new StringItem(null, (String) parent.readLines("/extras.txt").elementAt(topic)));
        addCommand(new Command(AppStrings.backLabel, Command.BACK, 1));
        setCommandListener(this);
    }
    
    public void commandAction(Command c, Displayable d) {
        bookCanvas.showExtras();
    }
}
