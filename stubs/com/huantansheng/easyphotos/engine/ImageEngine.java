// Stand-in for EasyPhotos' ImageEngine (com.github.HuanTanSheng:EasyPhotos, not served). The stand-in album is Android's own picker, which draws its own thumbnails, so the engine is only handed over.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
