// Stand-in for DanmakuFlameMaster (not served by any registry): creates danmaku items of a given type.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
