/*
 * Drives the paged extras list that the extras command shows, through game keys, pointer taps and
 * named commands. Each test opens the list through a helper that paints it first, then reads the
 * selector position or the text of the topic form that opening a row shows, where position n opens
 * topic n.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.StringItem;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ExtrasTest extends EmulatorTest {
    
    private static PageListCanvas extras() throws Exception {
        command(midlet.extrasCommand);
        PageListCanvas list = (PageListCanvas) current();
        // Taps find the rows that the list has painted.
        onPhone(list::serviceRepaints);
        return list;
    }
    
    private static void press(PageListCanvas list, int gameAction) throws InterruptedException {
        onPhone(() -> list.keyPressed(list.getKeyCode(gameAction)));
    }
    
    private static String topicShown() throws Exception {
        return ((StringItem) ((GotoPageForm) current()).get(0)).getText();
    }
    
    @Test
    public void openATopicPastTheFirstPageAndComeBackToTheBooks() throws Exception {
        PageListCanvas list = extras();
        // Starting on row 1, one press per line lands on row linesPerPage + 1, the first row of
        // the second page; with 5 lines per page that is topic 6.
        for (int i = 0; i < list.linesPerPage; i++) {
            press(list, Canvas.DOWN);
        }
        press(list, Canvas.FIRE);
        assertEquals("Sample text of extra topic " + (list.linesPerPage + 1) + ".", topicShown());
        choose(AppStrings.backLabel);
        assertTrue(current() instanceof PageListCanvas);
        // Cancel on the list returns to the book canvas, left in its book-list mode.
        choose(AppStrings.cancelLabel);
        assertSame(canvas, current());
        assertTrue(canvas.listMode);
    }
    
    @Test
    public void listWrapsBothWaysJumpsToTheEndAndFollowsThePageBar() throws Exception {
        PageListCanvas list = extras();
        // UP from the first row wraps to the last, position 12, and DOWN from there wraps back to
        // 1.
        press(list, Canvas.UP);
        assertEquals(12, list.selectorPosition);
        press(list, Canvas.DOWN);
        assertEquals(1, list.selectorPosition);
        choose("Goto End");
        assertEquals(12, list.selectorPosition);
        choose("Goto Start");
        press(list, Canvas.DOWN);
        // A tap low on the page bar shows the last page, on the same row.
        onPhone(() -> list.pointerReleased(canvas.width - 1, canvas.height - 1));
        // The selector was on row 2 of the first page, so the same row on the next page is
        // linesPerPage + 2.
        assertEquals(list.linesPerPage + 2, list.selectorPosition);
        choose("View Topic");
        assertEquals("Sample text of extra topic " + (list.linesPerPage + 2) + ".", topicShown());
    }
    
    @Test
    public void tapOnARowAndEnterOpenTheTopic() throws Exception {
        PageListCanvas list = extras();
        // Two item heights below the title, plus 2 pixels, falls inside the third row, so the tap
        // opens topic 3.
        int y = list.titleHeight + 2 * list.itemHeight + 2;
        onPhone(() -> list.pointerPressed(20, y));
        onPhone(() -> list.pointerReleased(20, y));
        assertEquals("Sample text of extra topic 3.", topicShown());
        PageListCanvas again = extras();
        // A raw key code rather than a game action also opens the selected row, here the first.
        onPhone(() -> again.keyPressed(10));
        assertEquals("Sample text of extra topic 1.", topicShown());
    }
}
