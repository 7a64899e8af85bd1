// Stand-in for Fragmentation (not served): an AppCompatActivity that loads several root fragments into one container and switches between them by showing and hiding.
package ai.talbevan.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /** The fragment of that class added by loadMultipleRootFragment, or null. */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /** Adds all fragments to containerId; only the one at showPosition stays shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment fragment = toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows showFragment and hides hideFragment. */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .show(showFragment)
                .hide(hideFragment)
                .commitAllowingStateLoss();
    }

    /** Shows showFragment and hides every other fragment of its manager. */
    public void showHideFragment(SupportFragment showFragment) {
        FragmentManager fm = showFragment.getFragmentManager() != null ? showFragment.getFragmentManager() : getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment != showFragment) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }
}
