/*
 * Shows the error layout with one reboot button that asks the host activity to restart through
 * restartToDispatch.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ErrorFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        final View v = inflater.inflate(R.layout.fragment_yjsserror, container, false);
        View rebootButton = v.findViewById(R.id.rebootButton);
        rebootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 再読み込みを試みる
                getBaseActivity().restartToDispatch();
            }
        });
        return v;
    }
}
