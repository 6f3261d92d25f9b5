/*
 * Returns the currently held province and city names to the caller and closes the picker.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

final class SelectCityConfirmListener implements View.OnClickListener {

    final SelectCityActivity activity;

    SelectCityConfirmListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new, empty intent carries the values.
        Intent intent = new Intent();
        intent.putExtra("province", this.activity.provinceName);
        intent.putExtra("city", this.activity.cityName);

        // -1 is Activity.RESULT_OK.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
