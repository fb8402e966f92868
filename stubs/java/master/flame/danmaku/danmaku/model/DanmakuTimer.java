// Stand-in for DanmakuFlameMaster (not served by any registry): the play clock of a DanmakuView, in milliseconds of playing time.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public long currMillisecond;

    public long update(long curr) {
        long interval = curr - currMillisecond;
        currMillisecond = curr;
        return interval;
    }
}
