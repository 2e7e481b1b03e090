/*
 * Observer that forwards each emitted value to an InternalCustomerAdapter through submitList; the
 * value is cast unchecked to a list, so it must only observe list-valued LiveData such as the
 * customers list.
 */
package com.cylelia.cddriver.fragment;

import com.cylelia.cddriver.adapter.InternalCustomerAdapter;
import com.cylelia.cddriver.entity.InternalCustomerResponse;

import java.util.List;

final class InternalCustomerObserver<T> implements android.arch.lifecycle.Observer<T> {
    final InternalCustomerAdapter adapter;

    InternalCustomerObserver(InternalCustomerAdapter internalCustomerAdapter) {
        this.adapter = internalCustomerAdapter;
    }

    @Override
    public final void onChanged(T value) {
        submitCustomers((List) value);
    }

    public final void submitCustomers(List<InternalCustomerResponse> list) {
        this.adapter.submitList(list);
    }
}
