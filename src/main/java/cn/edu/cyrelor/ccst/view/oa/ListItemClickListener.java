/*
 * Opens the detail screen for a tapped list row, but only on Wi-Fi; without Wi-Fi it shows the
 * campus network error toast.
 */
package cn.edu.cyrelor.ccst.view.oa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.view.MainActivity;

final class ListItemClickListener implements AdapterView.OnItemClickListener {

    private OaFragment fragment = null;

    ListItemClickListener(OaFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        try {
            if (ProgressHelper.isWifiConnected(fragment.getActivity())) {

                Intent intent = new Intent();

                // Row positions run one ahead of fragment.list, so the row at position 1 reads
                // entry 0. That entry's oalink, title and info travel as the extras linkHref,
                // listTD1Str and listTD2Str.
                intent.putExtra("linkHref", fragment.list
                        .get(position - 1).get("oalink"));
                intent.putExtra("listTD1Str", fragment.list
                        .get(position - 1).get("title"));
                intent.putExtra("listTD2Str", fragment.list
                        .get(position - 1).get("info"));
                // The cast requires the fragment to sit in MainActivity. Any exception from the
                // cast, the list lookup or the launch is caught and only printed, so the tap then
                // does nothing.
                intent.setClass((MainActivity) fragment.getActivity(),
                        OAContentActivity.class);
                fragment.startActivity(intent);

            } else {
                Toast.makeText(fragment.getActivity(),
                        R.string.campus_net_error, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
