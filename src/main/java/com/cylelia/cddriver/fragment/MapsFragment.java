/*
 * Shows a Google map, keeps its camera where the user left it, and turns on the my-location layer
 * once location permission is known. onCreate gets the view model and the fused location client,
 * and onCreateView binds the layout to that view model. onViewCreated then requests the map
 * asynchronously, checks the permission and observes canShow. The map callback and the permission
 * outcome each set a flag on the view model, mapReady and cameraReady. When canShow becomes true,
 * enableMyLocation turns on the layer and moves to the last known location, and every camera idle
 * event saves the position that onMapReady restores next time.
 */
package com.cylelia.cddriver.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.MapsBinding;
import com.cylelia.cddriver.helpers.CameraPositionStore;
import com.cylelia.cddriver.viewmodel.MapsViewModel;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;

import kotlin.collections.ArraysKt;

/**
 * {@link MapsFragment} shows a map with the driver's current location.
 *
 * My location is only enabled on the map once the location permission has
 * been granted. The last camera position is stored when the camera stops
 * moving and restored the next time the map is ready.
 */
public final class MapsFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener {
	/**
	 * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
	 * carry any other code.
	 */
	private final int locationRequestCode = 33177;
	/**
	 * Set in onMapReady and null until then, so every use of it is null-checked.
	 */
	private GoogleMap map;
	public MapsViewModel viewModel;
	public FusedLocationProviderClient fusedLocationClient;
	public MapsBinding binding;
	/**
	 * Lazily created cache from view id to view, filled by _$_findCachedViewById and emptied in
	 * onDestroyView.
	 */
	private HashMap<Integer, View> viewCache;

	/**
	 * Checking required permission for location method of GoogleMap.
	 */
	private void checkLocationPermission () {
		// Only coarse location is checked here. If it is already granted, no dialog is shown and
		// cameraReady is set at once; otherwise the answer arrives in onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, locationRequestCode);
		} else {
			viewModel.getCameraReady().setValue(true);
		}
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_maps, container, false);
		binding.setLifecycleOwner(this);
		// viewModel is already set here because onCreate runs before onCreateView.
		binding.setViewModel(viewModel);
		return binding.getRoot();
	}

	/**
	 * Handling things that we care about after user action on permission dialog.
	 */
	@Override
	public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == locationRequestCode) {
			// Only the first result is read, and it belongs to the first requested permission,
			// coarse location. An empty array, as when the dialog is dismissed, gives null and
			// nothing happens; a denial also leaves cameraReady unset.
			Integer result = ArraysKt.firstOrNull(grantResults);
			if (result != null && result == PackageManager.PERMISSION_GRANTED) {
				viewModel.getCameraReady().setValue(true);
			}
		}
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewModel = ViewModelProviders.of(this).get(MapsViewModel.class);
		fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
	}

	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
		if (inflater != null)
			inflater.inflate(R.menu.menu_maps, menu);
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if (activity != null)
			activity.setSupportActionBar(getToolbar());
		setHasOptionsMenu(true);
		Toolbar toolbar = getToolbar();
		if (toolbar != null)
			toolbar.setNavigationIcon((Drawable) null);
		Toolbar titleToolbar = getToolbar();
		if (titleToolbar != null)
			titleToolbar.setTitle(getString(R.string.menu_maps));
		// The map fragment is a child in this fragment's layout. If it is missing or of another
		// type, the map is never requested and mapReady is never set.
		Fragment found = getChildFragmentManager().findFragmentById(R.id.mapFragment);
		SupportMapFragment mapFragment = (found instanceof SupportMapFragment) ? (SupportMapFragment) found : null;
		if (mapFragment != null)
			mapFragment.getMapAsync(this);
		// Runs on every view creation, so coming back to this screen sets cameraReady again when
		// the permission is held.
		checkLocationPermission();
		viewModel.getCanShow().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
			@Override
			public void onChanged (Boolean value) {
				if (Boolean.TRUE.equals(value)) {
					enableMyLocation();
				}
			}
		});
	}

	/**
	 * Restores the saved camera position, or falls back to a default one.
	 */
	@Override
	public void onMapReady (GoogleMap googleMap) {
		map = googleMap;
		viewModel.getMapReady().setValue(true);
		// Returns null when nothing has been saved yet, for example on first run, and then the
		// fixed default at zoom 11 is used.
		CameraPosition position = CameraPositionStore.instance.loadCameraPosition(getContext());
		if (position != null) {
			if (googleMap != null)
				googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
		} else {
			// No saved position yet: move the camera to a fixed default location.
			if (googleMap != null)
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-37.8073118, 144.9658519), 11.0F));
		}
		// Registered after the initial move, so that later camera stops are saved through
		// onCameraIdle.
		if (googleMap != null)
			googleMap.setOnCameraIdleListener(this);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		// A null item gives a null id, so the check below fails and only the superclass handler
		// runs.
		Integer itemId = item != null ? item.getItemId() : null;
		if (itemId != null && itemId == R.id.action_logout) {
			// Fetches the instance id first; SignOutCallback then logs out with its token and
			// signs out of Firebase. The item is still passed to the superclass afterwards.
			FirebaseInstanceId.getInstance().getInstanceId().continueWithTask(SignOutCallback.INSTANCE);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void clearViewCache () {
		if (viewCache != null)
			viewCache.clear();
	}

	public GoogleMap getMap () {
		return map;
	}

	/**
	 * Enables my location on the map and moves the camera to the last known location.
	 */
	@SuppressLint("MissingPermission")
	public void enableMyLocation () {
		Log.d(getTag(), "enable my location in map");
		// Reads the field once. If the map is not ready yet the location layer is skipped, but the
		// last-location request below still runs.
		GoogleMap map = this.map;
		if (map != null)
			map.setMyLocationEnabled(true);
		fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
			@Override
			public void onSuccess (Location location) {
				// getLastLocation succeeds with null when no location is known, and in that case
				// the camera stays where it is.
				if (location == null) return;
				CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15.0F);
				// The map is looked up when the reply arrives rather than captured earlier, so
				// whichever map is current at that moment gets moved.
				GoogleMap currentMap = getMap();
				if (currentMap != null)
					currentMap.moveCamera(cameraUpdate);
			}
		});
	}

	/** Keeps the camera position as it was last seen, so it can be restored the next time the map is ready. */
	@Override
	public void onCameraIdle () {
		// If the map is unset, null is handed to the store.
		CameraPositionStore.instance.saveCameraPosition(getContext(), map != null ? map.getCameraPosition() : null);
	}

	@Override
	public View _$_findCachedViewById (int i) {
		if (viewCache == null)
			viewCache = new HashMap<>();
		View view = (View) viewCache.get(i);
		if (view == null) {
			// Without a view hierarchy, null is returned and nothing is cached. A null from
			// findViewById is stored, but because get then returns null, the lookup is repeated
			// next time.
			View root = getView();
			if (root == null) return null;
			view = root.findViewById(i);
			viewCache.put(i, view);
		}
		return view;
	}

	@Override
	public void onDestroyView () {
		super.onDestroyView();
		// Drops the cached views so that a later view hierarchy cannot get back views from the
		// destroyed one.
		clearViewCache();
	}
}
