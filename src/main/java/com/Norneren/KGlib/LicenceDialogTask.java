/*
 * Shows a dialog on SocialManager.mActivity telling the user that the named feature needs a higher
 * licence tier. The dialog has a "Try Later" button handled by LicenceTryLaterListener and a
 * "Visit Website" button handled by LicenceVisitWebsiteListener. The action name is inserted into
 * the message as given.
 */
package com.Norneren.KGlib;

import android.app.AlertDialog;

class LicenceDialogTask implements Runnable
{
    private final int minLicenceType;
    private final String actionUsed;

    LicenceDialogTask(final int minLicenceType, final String actionUsed) {
        this.minLicenceType = minLicenceType;
        this.actionUsed = actionUsed;
    }

    @Override
    public void run() {
        String licenceName = "Basic";
        // Types 2, 3 and 4 map to Indie, Business and Enterprise. Any other value, including 0 or
        // 1, leaves the default "Basic", so an unexpected type still produces a readable message.
        switch (this.minLicenceType)
        {
            case 2:
            {
                licenceName = "Indie";
                break;
            }
            case 3: {
                licenceName = "Business";
                break;
            }
            case 4: {
                licenceName = "Enterprise";
                break;
            }
        }
        AlertDialog alertDialog = new AlertDialog.Builder(SocialManager.mActivity).create();
        alertDialog.setTitle("License Issue");
        final String messageToDisplay = "This project is trying to use the feature [" + this.actionUsed + "] which is restricted by current licence. You need to upgrade your account to " + licenceName + " licence to use this feature";
        alertDialog.setMessage(messageToDisplay);
        alertDialog.setButton("Try Later", new LicenceTryLaterListener(this));
        alertDialog.setButton2("Visit Website", new LicenceVisitWebsiteListener(this));
        alertDialog.show();
    }
}
