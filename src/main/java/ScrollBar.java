import javax.microedition.lcdui.Graphics;

// Page bar at the right edge of a list or entry: a track with a thumb for the current page
public class ScrollBar {
    
    // Column of the bar: left edge, width and height
    private int x;
    private int barWidth;
    private int barHeight;
    
    /**
     * Pages are numbered from 1 to pageCount.
     */
    private int pageCount = 1;
    private int page = 1;
    
    public ScrollBar(int x, int barWidth, int barHeight) {
        this.x = x;
        this.barWidth = barWidth;
        this.barHeight = barHeight;
    }
    
    public void setPageCount(int pageCount) {
        // An empty list still draws one page.
        this.pageCount = Math.max(pageCount, 1);
    }
    
    public void setPage(int page) {
        this.page = page;
    }
    
    public void nextPage() {
        if (page < pageCount) { page++; }
    }
    
    public void previousPage() {
        if (page > 1) { page--; }
    }
    
    // Top and height of the thumb for the current page
    private int thumbY() {
        return (page - 1) * barHeight / pageCount;
    }
    
    private int thumbHeight() {
        return Math.max(barHeight / pageCount, 1);
    }
    
    public void paintScrollBar(Graphics g) {
        g.setColor(0xdddddd);
        g.fillRect(x, 0, barWidth, barHeight);
        g.setColor(0x009910);
        g.fillRect(x, thumbY(), barWidth, thumbHeight());
    }
    
    // Inside the bar's column
    public boolean isInPageBar(int px, int py) {
        return px >= x && px < x + barWidth && py >= 0 && py < barHeight;
    }
    
    // On the thumb
    public boolean isInScrollBar(int px, int py) {
        return isInPageBar(px, py) && py >= thumbY() && py < thumbY() + thumbHeight();
    }
    
    // The page under y, 1 to pageCount
    public int pageForY(int y) {
        return y * pageCount / barHeight + 1;
    }
}
