// Stand-in for DanmakuFlameMaster (not served by any registry): the configuration handed to DanmakuView.prepare; here it only carries the item factory.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }
}
