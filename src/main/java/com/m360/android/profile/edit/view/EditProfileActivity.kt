/*
 * Builds a form in code, with five text fields and a save button, then loads the signed-in user
 * and fills the fields. The fields follow a fixed order: first name, last name, job title,
 * Twitter, LinkedIn. That order is shared by the fill step in onCreate and the destructuring in
 * save. Save sends a copy of the loaded user carrying the fields' text. A success returns
 * RESULT_OK and closes the screen, and any failure shows a toast.
 */
package com.m360.android.profile.edit.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.m360.android.profile.R
import com.m360.android.profile.data.ApiMe
import com.m360.android.profile.data.ProfileApi
import com.m360.mobile.util.Either
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Edits what the profile header shows and saves it to the server; saving ends the screen.
 */
class EditProfileActivity : AppCompatActivity(), KoinComponent {
    /**
     * The Koin lookup for ApiConfig happens on first use, which is the load launched in onCreate.
     */
    private val profileApi by lazy { ProfileApi(get()) }
    /**
     * Null until the load succeeds. save returns early until then, so nothing can be sent before
     * the form has been filled.
     */
    private var me: ApiMe? = null
    private lateinit var fields: List<EditText>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // This hint order fixes the field order used by the zip below and by the destructuring in
        // save. Change all three together.
        fields = listOf(R.string.first_name, R.string.last_name, R.string.job_title, R.string.twitter, R.string.linkedin).map { hint ->
            EditText(this).apply { setHint(hint) }.also(layout::addView)
        }
        layout.addView(Button(this).apply {
            setText(R.string.save)
            setOnClickListener { save() }
        })
        setContentView(layout)
        lifecycleScope.launch {
            when (val either = profileApi.getMe()) {
                is Either.First -> {
                    me = either.value
                    // zip pairs values and fields by index. A null value goes to setText, which
                    // shows an empty field.
                    with(either.value) { listOf(firstName, lastName, jobTitle, twitter, linkedIn) }
                        .zip(fields) { value, field -> field.setText(value) }
                }
                is Either.Second -> showError(either.value)
            }
        }
    }

    private fun save() {
        val current = me ?: return
        // Destructuring a List uses component1 to component5 and so needs at least five fields. An
        // empty field yields "" rather than null, so cleared optional fields are saved as empty
        // strings.
        val (firstName, lastName, jobTitle, twitter, linkedIn) = fields.map { it.text.toString() }
        lifecycleScope.launch {
            // copy keeps the loaded id and changes only the edited fields.
            when (val either = profileApi.updateMe(current.copy(firstName = firstName, lastName = lastName, jobTitle = jobTitle, twitter = twitter, linkedIn = linkedIn))) {
                is Either.First -> {
                    setResult(RESULT_OK)
                    finish()
                }
                is Either.Second -> showError(either.value)
            }
        }
    }

    private fun showError(error: Throwable) {
        Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, EditProfileActivity::class.java)
    }
}
