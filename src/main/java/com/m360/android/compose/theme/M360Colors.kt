/*
 * Groups a fixed set of Compose Color values into one immutable object, so a whole palette can be
 * built once and handed around as a single value.
 */
package com.m360.android.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Every property is a val with no default, so each color must be given when an instance is built.
 * As a data class it compares by value, and copy can make a variant palette that changes a few
 * colors and keeps the rest.
 */
data class M360Colors(
  val primaryDefault: Color,
  val secondaryRed: Color,
  val secondaryGreen: Color,
  val secondaryYellow: Color,
  val secondaryPurple: Color,
  val secondaryOrange: Color,
  val backgroundDefault: Color,
  val backgroundWhite: Color,
  val backgroundAlabaster: Color,
  val backgroundGallery: Color,
  val onBackgroundNight: Color,
  val onBackgroundDove: Color,
  val onBackgroundStar: Color,
  val onBackgroundSilver: Color,
  val onBackgroundBairro: Color,
  val onBackgroundAlto: Color,

  val white: Color,
  val alabaster: Color,
  val gallery: Color,
  val alto: Color,
  val bairro: Color,
  val silver: Color,
  val star: Color,
  val dove: Color,
  val night: Color,

  val grey4: Color,
  val grey6: Color,
  val grey8: Color,
  val grey12: Color,
  val grey16: Color,

  val purpleHeart: Color,
  val lavanderLight: Color,
  val amaranth: Color,
  val torchRed: Color,
  val lightRed: Color,
  val flamingo: Color,
  val lightPeach: Color,
  val supernova: Color,
  val birdChild: Color,
  val jungleGreen: Color,
  val whiteIce: Color,
  val blueStorm: Color,
  val blueSky: Color,
  val gloxym: Color,
  val brilliantWhite: Color,
  val apricotOrange: Color,
  val silverChalice: Color,

  val transparent: Color
)
