/*
 * Holds the application's fixed user-facing strings as public static constants, grouped by screen
 * or purpose, along with image resource paths, a storage name and a version string. Two static
 * fields stay writable: a single-space string, and a Calendar that the static initializer sets
 * once, when the class is first loaded, to a fixed day at midnight. The class defines no methods,
 * so everything it offers is a direct field read.
 */
import java.util.Calendar;

// Central repository for user-facing text and a fixed date setting
public class AppStrings {
    // Version information
    public static final String version = "4.3.4";
    
    // Common text elements
    public static final String spaceText = " ";
    public static final String appIntroText = "Ye Application Example Person ke Faizane Nazr Se Pesh ki Ja Rahi hy Mazeed Books K Liye Visit books.example  Taza Application Updates k Liye Join in facebook.com/exampleteam";
    /**
     * If this is used as an RMS record store name, it must stay within the 32-character limit MIDP
     * places on such names, and renaming it would mean data saved under the old name is no longer
     * opened.
     */
    public static final String recordStoreName = "JLUPQRS_record";
    
    // Help content
    public static final String helpLabel = "Help";
    /**
     * The escaped newlines lay the text out as three sections, each a heading line followed by its
     * body, with two blank lines between sections, so edits must keep the escapes for that layout
     * to survive.
     */
    public static final String helpText = "Talash kese Krein ?\nAap urdu aur Arabic dono mein Talash Kr Sakte hain \"Sub Mein Talash\" se Tamam Books se Result Show Ho ga \"Es Mein Talash\" se Sirf Current Open Book se Result Show Ho Ga Mazeed Help ki Zaroorat feel krein tu Mail Krein support@books.example ya Facebook me Join Krein facebook.com/exampleteam  \n\n\nHum se Rabta Kese?\nsupport@books.example\nfacebook.com/exampleteam \n\n\nSoftware Mein Error?\nKoi Application Proper Work Na kre tu Hume Mail Krein support@books.example tamam Detail k Sath kis Application Mein kub aur kese Error Aaya";
    
    // Search-related labels and messages
    public static final String findInBookLabel = "Find in Book      ";
    public static final String findInBooksLabel = "Find in Books...";
    public static final String searchStringLabel = "Search String:";
    public static final String jumpToBookLabel = "Jump to Book   ";
    public static final String enterBookNumberPrompt = "Enter Book Number:   ";
    public static final String padding = " ";
    public static final String bookPrefix = "Book ";
    public static final String goLabel = "Go #      ";
    public static final String enterNumberPrompt = "Enter Number       ";
    
    // Error messages
    public static final String selectBookFirstMessage = "Pehle Book Select krein      ";
    public static final String numberNotFoundMessage = "Number Nahi Mila      ";
    public static final String wrongNumberMessage = "Wrong  Number";
    public static final String invalidNumberMessage = "Invalid Number   ";
    public static final String invalidBookMessage = "Invalid Book   ";
    /**
     * The limits quoted in this message and in searchLimitRangeMessage are text only; nothing in
     * this class enforces them.
     */
    public static final String minSearchLengthMessage = "Talash k liye kam az kam 3 Hurf zarori hain        ";
    public static final String invalidSearchMessage = "Invalid Talash";
    public static final String searchLimitRangeMessage = "Talash ki Limit 1 se 250 Tak Ho Sakti hy  ";
    public static final String invalidLimitMessage = "Invalid limit";
    public static final String invalidPhoneMessage = "Please enter a valid phone number";
    /**
     * Differs from wrongNumberMessage only by one trailing space, so the two are not equal under
     * String.equals.
     */
    public static final String wrongNumberAltMessage = "Wrong  Number ";
    
    // UI text, buttons, and labels
    public static final String readAdvertText = "Now You can read Udru Books on Your Mobile  Phone Visit Our Site books.example orfacebook.com/exampleteam     ";
    public static final String pleaseWaitMessage = "Please wait...";
    public static final String sendingSmsMessage = "Sending your friend a standard Text message... please wait...";
    
    // Empty labels
    public static final String emptyLabelA = "";
    public static final String emptyLabelB = "";
    public static final String emptyLabelC = "";
    
    // Bookmark dialog texts
    public static final String overwriteBookmarkQuestion = "Overwrite existing bookmark?";
    public static final String selectLabel = "Select";
    public static final String overwriteBookmarkTitle = "Overwrite Bookmark";
    
    // Settings and configuration labels
    public static final String languageSettingsLabel = "Zaban Settings      ";
    public static final String urduAndArabicLabel = "Urdu & Arabic";
    public static final String urduOnlyLabel = "Sirf Urdu";
    public static final String arabicOnlyLabel = "Sirf Arabic";
    public static final String urduLabel = "Urdu";
    public static final String arabicLabel = "Arabic";
    public static final String languageOptionsLabel = "Zaban Options  ";
    public static final String searchOptionsLabel = "Talash Options";
    public static final String anyWordLabel = "Any word";
    public static final String allWordsLabel = "All words";
    public static final String exactPhraseLabel = "Exact word/Phrase";
    public static final String searchLimitLabel = "Talash Limit:";
    
    // Common button labels
    public static final String okLabel = "Ok";
    public static final String yesLabel = "Yes";
    public static final String noLabel = "No";
    public static final String gotoLabel = "Goto";
    public static final String backLabel = "Back";
    public static final String cancelLabel = "Cancel";
    
    // Additional messages and errors
    public static final String importantNoteLabel = "Important Note: ";
    public static final String cannotRunText = "Ye Application Work Nahi Kr Sakti Taza Application Download Krein Visit: books.example";
    
    // Resource paths
    public static final String selectorImagePath = "/images/selector.png";
    public static final String bismImagePath = "/images/bism.png";
    public static final String titleImagePath = "/images/title.png";
    
    // Bookmark-related labels
    public static final String gotoBookmarkLabel = "Goto Bookmark";
    public static final String saveBookmarkLabel = "Save Bookmark";
    
    // Mutable single-space text
    public static String blankText = " ";
    
    // Fixed date setting
    public static Calendar expiryDate;

    // Static initialization block for the date
    static {
        // Calendar.getInstance starts from the current moment in the default time zone. The fields
        // set next overwrite the date, and zeroing hour, minute, second and millisecond removes
        // the load-time clock, so each run yields the same instant for a given zone. The field is
        // public and not final, and a Calendar is mutable, so any caller that sets a field changes
        // it for every reader.
        expiryDate = Calendar.getInstance();
        expiryDate.set(Calendar.MONTH, 7);      // August (0-indexed)
        expiryDate.set(Calendar.DAY_OF_MONTH, 2);  // 2nd day
        expiryDate.set(Calendar.YEAR, 5311);       // Year
        expiryDate.set(Calendar.HOUR_OF_DAY, 0);
        expiryDate.set(Calendar.MINUTE, 0);
        expiryDate.set(Calendar.SECOND, 0);
        expiryDate.set(Calendar.MILLISECOND, 0);
    }
}
