/*
 * Starting screen: shows a Tab3Fragment as the whole window content.
 */
package com.zenreria.zdzq

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenreria.zdzq.fragment.Tab3Fragment

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, and replacing it
        // again would discard that restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, Tab3Fragment()).commit()
        }
    }
}
