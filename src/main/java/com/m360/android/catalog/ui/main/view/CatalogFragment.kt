/*
 * Lists the catalog trainings by title. The fragment builds a RecyclerView around a
 * TextListAdapter, and once the view exists it asks the injected CatalogApi for the trainings. It
 * fills the adapter with their titles, or shows the failure's message in a toast.
 */
package com.m360.android.catalog.ui.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.catalog.data.CatalogApi
import com.m360.android.design.list.TextListAdapter
import com.m360.mobile.util.Either
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The trainings of the signed-in user, by title.
 */
class CatalogFragment : DaggerFragment() {
    /**
     * DaggerFragment fills this in onAttach, before the view is created and the call is made.
     */
    @Inject lateinit var catalogApi: CatalogApi

    /**
     * Created with the fragment rather than the view, so a new RecyclerView reuses the same
     * adapter and its items.
     */
    private val adapter = TextListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CatalogFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // On failure the list keeps whatever it showed before. The toast uses the throwable's
            // message, which may be null.
            when (val either = catalogApi.getTrainings()) {
                is Either.First -> adapter.items = either.value.map { it.title }
                is Either.Second -> Toast.makeText(requireContext(), either.value.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
