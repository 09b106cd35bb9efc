/*
 * Asks the user whether to update the database. OK starts a DBLoader on the hosting activity.
 * "Напомнить позже" and cancelling only dismiss the dialog, so nothing is downloaded.
 */
package kz.com.lorreno.idrive;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class DBUpdateDialogBuilder extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Обновление Базы")
				.setMessage(R.string.DB_update_message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						DBLoader loader = new DBLoader(getActivity());
						// DBLoader ignores its argument, so an empty string is passed only to
						// satisfy execute.
						loader.execute("");
					}
				})
				.setNegativeButton("Напомнить позже",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						}).setCancelable(true);

		return builder.create();
	}
}
