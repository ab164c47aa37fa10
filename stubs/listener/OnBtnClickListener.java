// Stand-in for the UpdateAppUtils library's button listener.
package listener;

public interface OnBtnClickListener {

    boolean onClick();
}
