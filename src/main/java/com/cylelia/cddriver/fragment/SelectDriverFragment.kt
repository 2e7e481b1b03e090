/*
 * Shows a paged, searchable list of other active drivers and hands the chosen one to
 * driverSelectedCallback. That callback is passed to the adapter in onViewCreated, so it must be
 * set before then. Each keystroke cancels the pending search message and reposts it 500 ms later,
 * so a reload from offset 0 happens only after the user pauses typing. The adapter calls
 * loadNextPage for more rows; this advances offset by pageSize and requests that slice. Responses
 * whose page or query no longer match the current state are ignored.
 */
package com.cylelia.cddriver.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import com.cylelia.cddriver.R
import com.cylelia.cddriver.adapter.DriverAdapter
import com.cylelia.cddriver.adapter.BaseListAdapter
import com.cylelia.cddriver.entity.Driver
import com.cylelia.cddriver.ws.ApiClient
import com.cylelia.cddriver.ws.BaseResponse
import com.cylelia.cddriver.ws.auth.ApiAuthProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * # Select driver fragment
 *
 */
class SelectDriverFragment : BaseFragment(), BaseListAdapter.NextPageListener {

    /**
     * The adapter receives this value when it is built in onViewCreated, so assigning it later
     * does not reach the adapter.
     */
    var driverSelectedCallback: ((Driver) -> Unit)? = null

    /**
     * This is an item offset, not a page number: it goes 0, 20, 40 and is passed as loadDrivers'
     * page argument.
     */
    private var offset = 0

    private var pageSize = 20

    /**
     * Tags the debounced search message so that removeMessages cancels only that message.
     */
    private val searchMessageWhat = 7634

    private val searchDelayMillis = 500L

    private lateinit var et_search: EditText

    private lateinit var driverListAdapter: DriverAdapter

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so handleMessage
     * runs on that thread.
     */
    private val searchHandler = object: Handler() {

        override fun handleMessage(msg: Message) {
            when(msg.what) {
                searchMessageWhat -> {
                    // Resetting to offset 0 makes the next response replace the list instead of
                    // appending to it.
                    offset = 0
                    pageSize = 20
                    loadDrivers(offset)
                }
            }
        }
    }

    // Inflate the view for the fragment based on layout XML
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_driver_to_dispatch, container, false)
    }

    // This event fires immediately after onCreateView
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Install the top nav bar
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(getString(R.string.select_driver))
        toolbar.setNavigationOnClickListener {
            pop()
        }

        val rvDrivers = view.findViewById<RecyclerView>(R.id.rv_drivers)
        val context = rvDrivers.context
        rvDrivers.layoutManager = LinearLayoutManager(context)
        driverListAdapter = DriverAdapter(driverSelectedCallback, rvDrivers, this)
        rvDrivers.adapter = driverListAdapter

        et_search = view.findViewById(R.id.et_search)
        et_search.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(p0: Editable?) { }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Cancelling before reposting keeps at most one search pending, timed from the
                // latest keystroke.
                searchHandler.removeMessages(searchMessageWhat)
                searchHandler.sendEmptyMessageDelayed(searchMessageWhat, searchDelayMillis)
            }
        })

        loadDrivers(offset)
    }

    /**
     * page must equal the current offset when the response arrives, or the response is dropped.
     */
    fun loadDrivers(page: Int) {
        // Clear the selected driver
        driverListAdapter.setSelectedDriver(null)
        // Answers to an older search or page are dropped once a newer one has been asked for.
        val query = et_search.text.toString().trim()

        ApiClient.apiService.searchActiveDriversExceptMe(
                et_search.text.toString().trim(),
                ApiAuthProvider.driverId,
                page,
                pageSize
        )
        .enqueue(object : Callback<BaseResponse<List<Driver>>> {
            override fun onResponse(call: Call<BaseResponse<List<Driver>>>?, response: Response<BaseResponse<List<Driver>>>?) {
                if (response == null) {
                    throw KotlinNullPointerException()
                }
                // For example, after loadNextPage has moved offset to 20, the user types and
                // offset resets to 0; the late answer for 20 then has page != offset and is
                // discarded.
                if (page != offset || query != et_search.text.toString().trim()) return

                if (response.isSuccessful && response.body() != null) {
                    // Any accepted page clears the highlighted driver as well as the selection.
                    driverListAdapter.setHighlightedDriver(null)
                    val list = response.body()
                    // A successful body without data shows an empty list.
                    val data = list?.data ?: emptyList()
                    // The first page replaces the list, later pages are appended
                    if (page == 0) {
                        driverListAdapter.setDrivers(data)
                    } else {
                        driverListAdapter.appendDrivers(data)
                    }
                }
            }

            override fun onFailure(call: Call<BaseResponse<List<Driver>>>?, t: Throwable?) {
                // The context is null once the fragment is detached, so no toast is shown then.
                if (context == null) return
                Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun loadNextPage() {
        // For example, the first call moves offset from 0 to 20 and requests items starting at 20.
        offset += pageSize
        loadDrivers(offset)
    }

    override fun onDestroyView() {
        // Removing the pending search here keeps a debounced reload from running after the view is
        // destroyed.
        searchHandler.removeMessages(searchMessageWhat)
        super.onDestroyView()
    }
}// For this fragment to correctly create a new instance of itself, it must specify a public no-arg constructor.
