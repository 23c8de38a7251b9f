/*
 * Click listener that finishes the UnitSetting activity it was built with, closing that screen on
 * any click of its view.
 */
package unnamed;

import android.view.View;

import com.norvero.android.surveyor.UnitSetting;

public class CloseClickListener implements View.OnClickListener {
    final UnitSetting unitSetting;

    public CloseClickListener(UnitSetting unitSetting) {
        this.unitSetting = unitSetting;
    }

    @Override
    public void onClick(View v) {
        unitSetting.finish();
    }
}
