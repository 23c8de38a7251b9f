/*
 * Click listener that opens the UnitSetting activity from the Surveyor screen with an explicit
 * intent, without finishing Surveyor.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norvero.android.surveyor.Surveyor;
import com.norvero.android.surveyor.UnitSetting;

public class OpenUnitSettingsListener implements View.OnClickListener {
    final Surveyor surveyor;

    public OpenUnitSettingsListener(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(surveyor, UnitSetting.class);
        surveyor.startActivity(intent);
    }
}
