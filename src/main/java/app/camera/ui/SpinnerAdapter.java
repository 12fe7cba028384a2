/*
 * Adapter that shows a String array in a Spinner through R.layout.spinner_text, turning the
 * layout's text1 view black. getView inflates a new row only when no view is offered for reuse,
 * and sets its text at that point. Drop-down rows come from ArrayAdapter's own getDropDownView,
 * which uses the same layout passed to super.
 */
package app.camera.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.game.ipwebcam.R;

public final class SpinnerAdapter extends ArrayAdapter<String> {

    public final Context context;
    public final String[] items;
    public final int textLayoutRes;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false, so the row is returned unattached and the Spinner adds it
            // itself.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    textLayoutRes, parent, false);
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setTextColor(Color.BLACK);
            textView.setText(this.items[position]);
        }
        return convertView;
    }

    public SpinnerAdapter(Context context, String[] items) {
        super(context, R.layout.spinner_text, items);
        this.items = items;
        this.context = context;
        textLayoutRes = R.layout.spinner_text;
    }

}
