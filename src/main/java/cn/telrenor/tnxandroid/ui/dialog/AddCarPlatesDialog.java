/*
 * Builds a bottom-anchored dialog where the user types a vehicle plate on a plate keyboard and
 * hands a manually completed plate to the subclass's sure callback. The constructor inflates the
 * layout and wires every listener once. The input-changed listener keeps the number field current,
 * and the checkbox listener passes that value to the keyboard controller when switching lock type
 * and toggling the eighth cell's visibility. On a manual completion the typed characters are
 * removed one by one before dismissal, so the next showing starts empty.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.MyPopupKeyboard;

import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

public abstract class AddCarPlatesDialog {

    private Dialog dialog;
    private InputView inputView;
    private KeyboardView keyboardView;
    private MyPopupKeyboard mPopupKeyboard;
    private CheckBox newCar;
    /**
     * Starts empty and is replaced on every input change; the lock-type updates read it, so it has
     * to mirror what the input view currently holds.
     */
    private String number = "";
    
    public AddCarPlatesDialog(Activity activity) {
        // No initializer assigns dialog, so it is still null here and getDialog runs exactly once
        // per instance.
        if (dialog == null) {
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_add_car_plates, null);

        dialog = new Dialog(activity,R.style.MyBottomDialog);

        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        if(dialogWindow!=null){
            //设置Dialog的宽高
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Width fills the screen while height follows the content, giving a full-width sheet
            // pinned to the bottom by the gravity below.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            // The params object was edited in place; writing it back is what applies the new size
            // to the window.
            dialogWindow.setAttributes(params);
        }

        inputView = view.findViewById(R.id.input_view);
        newCar = view.findViewById(R.id.is_new_car);
        keyboardView = view.findViewById(R.id.keyboard_view);

        mPopupKeyboard = new MyPopupKeyboard(dialog.getContext(), keyboardView);
        mPopupKeyboard.attach(inputView, dialog);
        //是否显示提示小气泡
        keyboardView.setShowBubble(false);

        //设置支持切换验证
        mPopupKeyboard.getController().setSwitchVerify(true);
        //设置车牌锁定类型
        mPopupKeyboard.getController().updateNumberLockType(number, true);
        //添加车牌号变化监听
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {

                    @Override
                    public void onChanged(String number, boolean isCompleted) {

                        // Cached so the checkbox listener can recompute the lock type against the
                        // characters already typed.
                        AddCarPlatesDialog.this.number = number;

                    }

                    @Override
                    public void onCompleted(String number, boolean isAutoCompleted) {

                        // Only a user-finished plate triggers sure, clearing and dismissal; an
                        // auto-completed one leaves the dialog open for more edits.
                        if (!isAutoCompleted){

                            AddCarPlatesDialog.this.sure(number);

                            //清除已输入的车牌并关闭
                            for (int i = 0; i < number.length(); i++) {

                                // One removal per character empties the field, e.g. a
                                // seven-character plate takes seven calls.
                                inputView.removeLastCharOfNumber();

                            }

                            dialog.dismiss();

                        }

                    }
                });

        //确认是否切换新能源车
        newCar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked passes true to the lock-type update and shows the eighth cell; unchecked
                // passes false and hides it, both using the cached number.
                if (isChecked){

                    //新能源
                    inputView.set8thVisibility(true);
                    mPopupKeyboard.getController().updateNumberLockType(number, true);

                } else {

                    //不是新能源
                    mPopupKeyboard.getController().updateNumberLockType(number, false);
                    inputView.set8thVisibility(false);

                }

            }
        });

    }

    /**
     * 显示dialog
     */
    public void showDialog(){

        // The constructor always creates dialog, so no null check is made here.
        dialog.show();

    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog(){
        // Guards make this a no-op when the dialog is already hidden, so it can be called from any
        // state.
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    /**
     * 点击确定的方法
     */
    public abstract void sure(String number);
}
