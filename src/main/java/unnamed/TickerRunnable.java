package unnamed;

/**
* Steps the roadbook and reschedules itself
* every 0.2 seconds.
*/
public final class TickerRunnable implements Runnable {

    public final boolean forward; // true if moving forward
    public final RoadbookFragment ticker;

    /**
     * Constructor.
     * @param bookFont roadbook screen to step
     * @param forward true to step forward
     */
    public TickerRunnable(RoadbookFragment bookFont, boolean forward) {
        this.ticker = bookFont;
        this.forward = forward; // true if moving forward
    }

    /**
     * Run method.
     */
    @Override
    public final void run() {
        RoadbookFragment ticker = this.ticker;          // the screen class

        // if moving forward
        if (this.forward) {
            ticker.stepForward();
        } else {  // else backward
            ticker.stepBack();
        }

        // Reposts itself every 200 ms. Stepping continues until this runnable is removed from
        // handler2.
        ticker.handler2.postDelayed(this, 200L);
    }
}
