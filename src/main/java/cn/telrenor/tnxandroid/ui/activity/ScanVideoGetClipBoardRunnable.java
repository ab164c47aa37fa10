package cn.telrenor.tnxandroid.ui.activity;

/**
 * Each call to run invokes _lambda$getClipBoard$2$ScanVideo on the ScanVideo instance supplied at
 * construction.
 */
public final class ScanVideoGetClipBoardRunnable implements Runnable {
    public final ScanVideo scanVideo;

    public ScanVideoGetClipBoardRunnable(ScanVideo scanVideo) {
        this.scanVideo = scanVideo;
    }

    @Override
    public final void run() {
        this.scanVideo._lambda$getClipBoard$2$ScanVideo();
    }
}
