/*
 * Builds the help screen from two string arrays, pairing titles with contents by index, and hands
 * the resulting items to the list adapter.
 */
package com.obvitro.mymap.ui.main

import android.os.Bundle
import android.view.View
import app.help.HelpAdapter
import app.base.BaseListFragment
import com.obvitro.mymap.R
import com.obvitro.mymap.entity.HelpItem

class HelpFragment : BaseListFragment() {

    private val helpAdapter = HelpAdapter()

    override fun initViews(view: View) {
        super.initViews(view)
        recyclerView.adapter = helpAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentListener.showTitle(R.string.help)
        val helpItemsTitle: Array<String> = resources.getStringArray(R.array.help_title)
        val helpItemsContent: Array<String> = resources.getStringArray(R.array.help_content)
        // zip stops at the shorter array, so with 5 titles and 4 contents only 4 items are shown
        // and the extra title is dropped.
        val help = helpItemsTitle.zip(helpItemsContent)
            .map {
                HelpItem(it.first, it.second)
            }
        helpAdapter.setItems(help.toMutableList())
        // setItems is followed by a full refresh, so every row is redrawn.
        helpAdapter.notifyDataSetChanged()
    }
}
