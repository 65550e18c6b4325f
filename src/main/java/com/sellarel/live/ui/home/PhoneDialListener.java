/*
 * Dialog button handler that places a call to the stored number through the owning MineFragment
 * and then closes the dialog.
 */
package com.sellarel.live.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PhoneDialListener implements DialogInterface.OnClickListener {

    final MineFragment fragment;
    final String phone;

    PhoneDialListener(MineFragment fragment, String phone) {

        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Dashes are stripped, so "400-123" becomes "tel:400123"; ACTION_CALL dials directly and
        // needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + phone.replace("-", "")));
        fragment.startActivity(intent);

        dialog.dismiss();
    }

}
