/*
 * A screen that lists an element's comments and lets the user post a new one. The view is built in
 * code: a column of comment rows over a text field and a send button, all inside a scroll view.
 * load fetches the comments and rebuilds every row. post sends the field's text and, on success,
 * clears the field and calls load again. Both run on the activity's lifecycle scope and show a
 * toast with the error message on failure.
 */
package com.m360.android.player.correction.comments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.m360.android.player.R
import com.m360.android.player.data.ForumApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * All comments of an element, and a field to post one.
 */
class CommentsActivity : AppCompatActivity(), KoinComponent {
    /**
     * Built on first use, with its dependency taken from Koin.
     */
    private val forumApi by lazy { ForumApi(get()) }
    /**
     * Read lazily from the intent. The extra must be present, because the cast to String fails on
     * null; createIntent always sets it.
     */
    private val elementId by lazy { Id<com.m360.mobile.course.core.entity.CourseElement>(intent.getStringExtra(EXTRA_ELEMENT_ID) as String) }
    private lateinit var comments: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.comments)
        comments = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val field = EditText(this).apply { setHint(R.string.your_comment) }
        val send = Button(this).apply {
            setText(R.string.send)
            setOnClickListener { post(field) }
        }
        setContentView(ScrollView(this).apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(comments)
                addView(field)
                addView(send)
            })
        })
        // The first load runs once the views exist, because load writes into the comments
        // container.
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            when (val either = forumApi.getComments(elementId)) {
                is Either.First -> {
                    // Rows are cleared before being added again, so each reload shows the server's
                    // list exactly once.
                    comments.removeAllViews()
                    // Each row is the comment_row string formatted with the author name, the text
                    // and the like count, in that order.
                    either.value.forEach { comments.addView(TextView(this@CommentsActivity).apply { text = getString(R.string.comment_row, it.authorName, it.text, it.likes) }) }
                }
                is Either.Second -> Toast.makeText(this@CommentsActivity, either.value.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun post(field: EditText) {
        lifecycleScope.launch {
            // The field's current text is sent as it is, with no trimming.
            when (val either = forumApi.postComment(elementId, field.text.toString())) {
                is Either.First -> {
                    // Clearing the field and then reloading makes the new comment appear in the
                    // list as the server returns it, not as a local copy.
                    field.text.clear()
                    load()
                }
                is Either.Second -> Toast.makeText(this@CommentsActivity, either.value.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private const val EXTRA_ELEMENT_ID = "elementId"

        fun createIntent(context: Context, elementId: String) = Intent(context, CommentsActivity::class.java).putExtra(EXTRA_ELEMENT_ID, elementId)
    }
}
