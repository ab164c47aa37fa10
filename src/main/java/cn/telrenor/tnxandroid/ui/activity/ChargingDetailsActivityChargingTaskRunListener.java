/*
 * Runnable wrapper that, when run, calls onRunFinished on the held
 * ChargingDetailsActivity.ChargingTask; it keeps no other state and adds no work of its own.
 */
package cn.telrenor.tnxandroid.ui.activity;

public final class ChargingDetailsActivityChargingTaskRunListener implements Runnable {
    public final ChargingDetailsActivity.ChargingTask task;

    public ChargingDetailsActivityChargingTaskRunListener(ChargingDetailsActivity.ChargingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.onRunFinished();
    }
}
