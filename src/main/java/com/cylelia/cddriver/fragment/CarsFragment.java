/*
 * Shows the driver's cars as a paged list with swipe-to-refresh, and lets the user add a car, make
 * one the default or delete one. onCreateView gets the CarsViewModel and binds the layout to it.
 * onViewCreated wires the toolbar, the add button, row clicks and refresh, and onActivityCreated
 * starts loading and feeds each new PagedList to the adapter. A row tap opens an options dialog
 * that leads to setDefaultCar, or through a confirmation to deleteCar. Both send the driver id and
 * car id to the API, dismiss a progress dialog when the task completes, and call the view model's
 * retry after success, the same call a swipe refresh makes.
 */
package com.cylelia.cddriver.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.adapter.CarAdapter;
import com.cylelia.cddriver.binding.CarsFragmentBinding;
import com.cylelia.cddriver.entity.CarResponse;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.helpers.DrawableFactory;
import com.cylelia.cddriver.viewmodel.CarsViewModel;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CarsFragment extends BaseFragment {
    /**
     * Maps view ids to View objects, created lazily by findCachedViewById and emptied by
     * clearViewCache when the view is destroyed.
     */
    private HashMap viewCache19;
    /**
     * Both public fields are assigned in onCreateView and stay null before it runs, so every
     * listener and getter that reaches them assumes the view has been created.
     */
    public CarsViewModel viewModel;
    public CarsFragmentBinding binding;
    // adapter created with its default click listener
    private final CarAdapter adapter = new CarAdapter(null, 1, null);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same
        // CarsViewModel is returned when the view is recreated, for example after a rotation.
        ViewModel baseViewModel = ViewModelProviders.of((Fragment) this).get(CarsViewModel.class);
        this.viewModel = (CarsViewModel) baseViewModel;
        CarsFragmentBinding fragmentBinding = CarsFragmentBinding.inflate(inflater, container, false);
        this.binding = fragmentBinding;
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        this.binding.setLifecycleOwner((LifecycleOwner) this);
        this.binding.setViewModel(this.viewModel);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = this.getToolbar();
        if (toolbar != null) {
            // Passing null removes the navigation icon from the toolbar on this screen.
            toolbar.setNavigationIcon((Drawable) null);
        }

        toolbar = this.getToolbar();
        if (toolbar != null) {
            toolbar.setTitle((CharSequence) this.getString(R.string.cars));
        }

        this.binding.fab.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NewCarFragment newCarFragment = new NewCarFragment();
                // Given to NewCarFragment as its success callback; when invoked it calls retry on
                // this fragment's view model.
                newCarFragment.setOnSuccess(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        CarsFragment.this.getViewModel().retry();
                        return Unit.INSTANCE;
                    }
                });
                Fragment activity = CarsFragment.this.getParentFragment();
                // The new-car screen is started only through a HomeFragment parent; with any other
                // parent, or none, the click does nothing.
                if (!(activity instanceof HomeFragment)) {
                    activity = null;
                }

                HomeFragment homeFragment = (HomeFragment) activity;
                if (homeFragment != null) {
                    homeFragment.start(newCarFragment);
                }
            }
        }));
        RecyclerView recyclerView = this.binding.rvMyCars;
        DrawableFactory drawableFactory = DrawableFactory.instance;
        Context context = this.getContext();
        // getContext returns null once the fragment is detached, and the code throws here rather
        // than building the decoration without a context.
        if (context == null) {
            throw new NullPointerException();
        }

        recyclerView.addItemDecoration(DrawableFactory.createColorSquare$default(drawableFactory, context, 0, 1.0F, 0, 10, null));
        this.adapter.setItemClickListener(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer position) {
                // cars is null before the first list arrives. PagedList.get can return null for a
                // placeholder that has not loaded yet. In either case no dialog is shown for the
                // tapped position.
                android.arch.paging.PagedList<CarResponse> cars = CarsFragment.this.getViewModel().getCars().getValue();
                CarResponse carResponse = cars != null ? cars.get(position) : null;
                if (carResponse != null) {
                    CarsFragment.this.showCarOptions(carResponse);
                }

                return Unit.INSTANCE;
            }
        });
        RecyclerView carsRecyclerView = this.binding.rvMyCars;
        carsRecyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
        this.getViewModel().getLoading().observe((LifecycleOwner) this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean refreshing) {
                SwipeRefreshLayout swipeRefreshLayout = CarsFragment.this.getBinding().swipeRefreshLayout;
                // Boolean.TRUE.equals treats a null loading value as false, so the refresh spinner
                // is hidden until loading is explicitly true.
                swipeRefreshLayout.setRefreshing(Boolean.valueOf(true).equals(refreshing));
            }
        });
        this.binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                CarsFragment.this.getViewModel().retry();
            }
        });
    }

    /**
     * Items are matched by index: 0 calls setDefaultCar and 1 calls confirmDelete, so the order of
     * R.array.select_car_choices must match these cases. Any other index is ignored.
     */
    public final void showCarOptions(final CarResponse car) {
        Context context = this.getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        CharSequence title = (CharSequence) car.getDescription();
        builder.setTitle(title).setItems(R.array.select_car_choices, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        CarsFragment.this.setDefaultCar(car);
                        break;
                    case 1:
                        CarsFragment.this.confirmDelete(car);
                }

            }
        }).show();
    }

    @Override
    public void clearViewCache() {
        // The map is null until the first lookup, so there is nothing to clear before then.
        if (this.viewCache19 != null) {
            this.viewCache19.clear();
        }

    }

    public final CarsViewModel getViewModel() {
        return this.viewModel;
    }

    public final CarsFragmentBinding getBinding() {
        return this.binding;
    }

    public final CarAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Asks for confirmation using the car's description in the message. Only the yes button calls
     * deleteCar; the no button has a null listener, so it just closes the dialog.
     */
    public final void confirmDelete(final CarResponse car) {
        Context context = this.getContext();
        if (context == null) {
            throw new NullPointerException();
        }

        (new AlertDialog.Builder(context)).setMessage(this.getString(R.string.general_delete_confirmation, new Object[]{car.getDescription()})).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                CarsFragment.this.deleteCar(car);
            }
        }).setNegativeButton(R.string.no, null).show();
    }

    /**
     * Deletion is done by calling deactivateCar on the API for this driver and car. The car must
     * have a non-null id, or an NPE is thrown after the progress dialog has been shown.
     */
    public final void deleteCar(final CarResponse car) {
        // shows the progress dialog with its default message
        BaseFragment.showProgressDialog$default(this, null, 1, null);
        ApiService apiService = ApiClient.INSTANCE.getApiService();
        long driverId = ApiAuthProvider.INSTANCE.getDriverId();
        Long carId = car.getId();
        if (carId == null) {
            throw new NullPointerException();
        }

        // toTaskWithAuth wraps the API call in a Task; the listener runs once it completes,
        // whether it succeeded or failed.
        ApiTaskExtensionsKt.toTaskWithAuth$default(apiService.deactivateCar(driverId, carId.longValue()), null, 1, null).addOnCompleteListener(new OnCompleteListener<Object>() {
            @Override
            public final void onComplete(Task<Object> it) {
                // Dismissing comes before the isAdded check, so the progress dialog is closed even
                // when the fragment is no longer attached.
                CarsFragment.this.dismissProgressDialog();
                // A reply that comes after the user has left the screen has nothing to show.
                if (!CarsFragment.this.isAdded()) return;
                if (it.isSuccessful()) {
                    // 0 is Toast.LENGTH_SHORT. On success the list is refreshed through retry so
                    // the removed car leaves the list.
                    Toast.makeText(CarsFragment.this.getContext(), (CharSequence) (car.getDescription() + " deleted"), 0).show();
                    CarsFragment.this.getViewModel().retry();
                } else {
                    Exception exception = it.getException();
                    // Falls back to the general error string when there is no exception or its
                    // message is null, so the alert never shows an empty message.
                    String message = exception != null ? exception.getMessage() : null;
                    if (message == null) {
                        message = CarsFragment.this.getString(R.string.general_error_msg);
                    }

                    Context context = CarsFragment.this.getContext();
                    if (context == null) {
                        throw new NullPointerException();
                    }

                    (new AlertDialog.Builder(context)).setMessage(message).setPositiveButton(R.string.ok, null).show();
                }

            }
        });
    }

    /**
     * Looks up the id in the cache. On a miss it searches the current root view and stores the
     * result. It returns null, caching nothing, when the fragment has no view. A null result from
     * findViewById is also stored, but it still reads as a miss, so the search repeats on the next
     * call.
     */
    public View findCachedViewById(int viewId) {
        if (this.viewCache19 == null) {
            this.viewCache19 = new HashMap();
        }

        View view = (View) this.viewCache19.get(Integer.valueOf(viewId));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache19.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts before the observer is registered. The observer then receives each
        // PagedList that getCars publishes while the fragment is active.
        this.viewModel.loadCars();
        this.viewModel.getCars().observe(this, new Observer<android.arch.paging.PagedList<CarResponse>>() {
            @Override
            public final void onChanged(android.arch.paging.PagedList<CarResponse> cars) {
                CarsFragment.this.getAdapter().submitList(cars);
                // Jumps to the first row after every new list, so a refresh after adding, deleting
                // or changing the default car starts at the top.
                CarsFragment.this.getBinding().rvMyCars.scrollToPosition(0);
            }
        });
    }

    /**
     * Follows the same flow as deleteCar: progress dialog, a required non-null id, an authorised
     * task, then a toast and retry on success or an alert on failure. It calls setDriverDefaultCar
     * with the boxed id instead.
     */
    public final void setDefaultCar(final CarResponse car) {
        // shows the progress dialog with its default message
        BaseFragment.showProgressDialog$default(this, null, 1, null);
        ApiService apiService = ApiClient.INSTANCE.getApiService();
        long driverId = ApiAuthProvider.INSTANCE.getDriverId();
        Long carId = car.getId();
        if (carId == null) {
            throw new NullPointerException();
        }

        ApiTaskExtensionsKt.toTaskWithAuth$default(apiService.setDriverDefaultCar(driverId, carId), null, 1, null).addOnCompleteListener(new OnCompleteListener<Object>() {
            @Override
            public final void onComplete(Task<Object> it) {
                CarsFragment.this.dismissProgressDialog();
                // Once the fragment is detached, getContext and getString can no longer be used,
                // so the result is dropped after the progress dialog has been closed.
                if (!CarsFragment.this.isAdded()) return;
                if (it.isSuccessful()) {
                    Toast.makeText(CarsFragment.this.getContext(), (CharSequence) (car.getDescription() + " is now default car"), 0).show();
                    CarsFragment.this.getViewModel().retry();
                } else {
                    Exception exception = it.getException();
                    String message = exception != null ? exception.getMessage() : null;
                    if (message == null) {
                        message = CarsFragment.this.getString(R.string.general_error_msg);
                    }

                    Context context = CarsFragment.this.getContext();
                    if (context == null) {
                        throw new NullPointerException();
                    }

                    (new AlertDialog.Builder(context)).setMessage(message).setPositiveButton(R.string.ok, null).show();
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views cached from the destroyed hierarchy must not be returned after onCreateView builds
        // a new one, so the cache is emptied here.
        this.clearViewCache();
    }
}
