// Stand-in for the Fragmentation library's me.yokeyword.fragmentation.ISupportFragment: the type
// SupportActivity and SupportFragment take for the fragments they load, start and pop, with the
// fragment-result pair that startForResult uses.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
