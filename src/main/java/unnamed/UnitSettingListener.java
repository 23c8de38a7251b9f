/*
 * Shows each measured distance, formatted by the app's unit manager, as the UnitSetting activity
 * title; invalid points are ignored.
 */
package unnamed;

import com.norvero.android.surveyor.UnitSetting;

public class UnitSettingListener implements MeasureListener {

    final UnitSetting unitSetting;

    public UnitSettingListener(UnitSetting unitSetting) {
        this.unitSetting = unitSetting;
    }

    @Override
    public void onInvalidPoint() {
    }

    @Override
    public void onDistanceChanged(float distance, int segmentCount) {
        String distanceStr = unitSetting.getSurveyorApp().getUnitManager().formatDistance(distance);
        unitSetting.setTitle(distanceStr);
    }

}
