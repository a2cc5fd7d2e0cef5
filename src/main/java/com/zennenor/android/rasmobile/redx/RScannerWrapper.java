/*
 * Wraps a single RScanner and turns its callbacks into DeviceListener calls. The private
 * constructor registers the wrapper as the scanner's listener, so callbacks can arrive before
 * setListener; until a listener is set, the null checks drop each one. Commands such as
 * authenticate and startScan go straight to the scanner.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.redx.RDeviceInfo;
import com.zennenor.android.redx.RScanInfo;
import com.zennenor.android.redx.scanner.RScanner;
import com.zennenor.android.redx.scanner.RScannerListener;

public class RScannerWrapper implements RScannerListener {
    private static RScannerWrapper instance = null;

    private RScanner scanner = null;
    private DeviceListener listener = null;

    private RScannerWrapper() {
        scanner = new RScanner();
        scanner.setListener(RScannerWrapper.this);
    }

    /**
     * Lazily creates the one instance, which is the only way to get a wrapper because the
     * constructor is private.
     */
    public final static RScannerWrapper getInstance() {
        if (null == instance) {
            instance = new RScannerWrapper();
        }
        return instance;
    }

    public final void setListener(DeviceListener lsn) {
        listener = lsn;
    }

    public final void authenticate(RDeviceInfo device) {
        scanner.authenticate(device);
    }

    public final void startScan(RScanInfo info) {
        scanner.startScan(info);
    }

    public final boolean isScanning() {
        return scanner.isScanStarted();
    }

    public final boolean isReady() {
        return scanner.isScanCompleted();
    }

    /**
     * open, close and reset call clearScanStarted, finishCancel and cancelScan respectively, so
     * their names differ from the scanner calls they make.
     */
    public final void open() {
        scanner.clearScanStarted();
    }

    public final void close() {
        scanner.finishCancel();
    }

    public final void reset() {
        scanner.cancelScan();
    }

    @Override
    public void onDeviceAuthenticated(boolean success, RDeviceInfo device) {
        if (null != listener) {
            listener.onDeviceInfoResult(success, device);
        }
    }

    @Override
    public void onDeviceScanned(int id, RDeviceInfo device) {
        if (null != listener) {
            listener.onDeviceInfo(device);
        }
    }

    /**
     * The scan's result code is delivered through onError, and the id is dropped.
     */
    @Override
    public void onScanFinished(int id, int result) {
        if (null != listener) {
            listener.onError(result);
        }
    }

    /**
     * Each progress report triggers onFinished, without its id or progress value.
     */
    @Override
    public void onScanProgress(int id, int progress) {
        if (null != listener) {
            listener.onFinished();
        }
    }
}
