/*
 * Groups thirteen text styles into one value that a theme can pass around: four title, two
 * subtitle and six paragraph styles, plus one for actions.
 */
package com.m360.android.compose.theme

import androidx.compose.ui.text.TextStyle

/**
 * As a data class, it gets equality and copy(), so single styles can be swapped out.
 */
data class M360Typography(
  val titleBigBold: TextStyle,
  val titleMediumBold: TextStyle,
  val titleMediumRegular: TextStyle,
  val titleSmallRegular: TextStyle,
  val subtitleSemibold: TextStyle,
  val subtitleRegular: TextStyle,
  val paragraphBigBold: TextStyle,
  val paragraphBigSemibold: TextStyle,
  val paragraphBigRegular: TextStyle,
  val paragraphSmallBold: TextStyle,
  val paragraphSmallSemibold: TextStyle,
  val paragraphSmallRegular: TextStyle,
  val actionSemibold: TextStyle,
)
