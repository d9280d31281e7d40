/*
 * Wraps another event and forwards only from the maxNum-th call onward: with maxNum 3, the first
 * two calls do nothing and the third and every later call fire the wrapped event.
 */
package entities;

public class MultipleEventLauncher implements EventLauncher {

    private int num;
    private int maxNum;
    private EventLauncher event;

    public MultipleEventLauncher(int maxNum, EventLauncher event) {
        this.maxNum = maxNum;
        this.event = event;
        num = 0;
    }

    @Override
    public void launchEvent() {
        num++;
        if (num >= maxNum)
            event.launchEvent();
    }

}
