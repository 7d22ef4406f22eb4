/*
 * Holds a composable that draws a grey placeholder for a session row: a square tile on the left,
 * and two short bars stacked on the right. All three shapes use one theme color with 8dp rounded
 * corners. The lambda is stored once in a nested object, so every caller shares the same instance
 * instead of building a new one on each composition.
 */
package com.m360.android.dashboard.ui.mysessions.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.m360.android.compose.theme.M360Theme

@Suppress("FunctionName")
internal object ComposableSingletons {
    object SessionViewKt {
        internal val sessionPlaceholder: @Composable () -> Unit = {
            M360Theme {
                // With IntrinsicSize.Min, the row is only as tall as its children minimally need.
                // The fillMaxHeight calls on the columns then stretch them to that height, not to
                // all the available space.
                Row(
                    Modifier
                        .padding(16.dp)
                        .height(IntrinsicSize.Min)
                        .fillMaxHeight()
                ) {
                    Column(
                        Modifier
                            .width(60.dp)
                            .fillMaxHeight()
                    ) {
                        // The column is 60dp wide, and fillMaxWidth plus aspectRatio(1f) make this
                        // tile 60 by 60 dp.
                        Spacer(
                            Modifier
                                .background(
                                    M360Theme.colors.silverChalice,
                                    RoundedCornerShape(8.dp)
                                )
                                .fillMaxWidth()
                                .aspectRatio(1f)
                                .align(CenterHorizontally)
                        )
                    }

                    Spacer(Modifier.width(16.dp))

                    // weight(1f) gives this column all the width left after the tile, the 16dp gap
                    // and the row padding. The two bars fill 65% and 50% of that width; for
                    // example, with 300dp left they are 195dp and 150dp wide.
                    Column(
                        Modifier
                            .fillMaxHeight()
                            .weight(1f)
                    ) {
                        Spacer(
                            Modifier
                                .background(M360Theme.colors.silverChalice, RoundedCornerShape(8.dp))
                                .fillMaxWidth(0.65f)
                                .height(12.dp)
                        )

                        Spacer(Modifier.height(8.dp))

                        Spacer(
                            Modifier
                                .background(M360Theme.colors.silverChalice, RoundedCornerShape(8.dp))
                                .fillMaxWidth(0.5f)
                                .height(12.dp)
                        )
                    }
                }
            }
        }
    }
}
