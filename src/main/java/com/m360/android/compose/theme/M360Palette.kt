/*
 * Holds the app's colour and text style values and provides them to composables. M360Theme places
 * both sets in composition locals, and code below it reads them from there. The locals' defaults
 * are the same objects, so reading them outside M360Theme gets the same values instead of failing.
 */
package com.m360.android.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * A static local does not track who reads it, so a new provided value recomposes everything under
 * the provider. Here the provided objects never change.
 */
val LocalM360Colors = staticCompositionLocalOf { m360Colors }
val LocalM360Typography = staticCompositionLocalOf { m360Typography }

/**
 * Wrap composable content in this so that theme lookups resolve to the values below.
 */
@Composable
fun M360Theme(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalM360Colors provides m360Colors,
        LocalM360Typography provides m360Typography,
        content = content,
    )
}

/**
 * Each colour is a separate entry even when two names share a value, as primaryDefault and blueSky
 * do here. Changing one leaves the other as it is.
 */
private val m360Colors = M360Colors(
    primaryDefault = Color(0xFF1A85D0),
    secondaryRed = Color(0xFFE53935),
    secondaryGreen = Color(0xFF2E9D4F),
    secondaryYellow = Color(0xFFF9C623),
    secondaryPurple = Color(0xFF7E3FD1),
    secondaryOrange = Color(0xFFE67A00),
    backgroundDefault = Color(0xFFF3F4F6),
    backgroundWhite = Color(0xFFFFFFFF),
    backgroundAlabaster = Color(0xFFFAFAFA),
    backgroundGallery = Color(0xFFEEEEEE),
    onBackgroundNight = Color(0xFF1E1E1E),
    onBackgroundDove = Color(0xFF646464),
    onBackgroundStar = Color(0xFF7A7A7A),
    onBackgroundSilver = Color(0xFF9B9B9B),
    onBackgroundBairro = Color(0xFF808080),
    onBackgroundAlto = Color(0xFFD9D9D9),
    white = Color(0xFFFFFFFF),
    alabaster = Color(0xFFFAFAFA),
    gallery = Color(0xFFEEEEEE),
    alto = Color(0xFFD9D9D9),
    bairro = Color(0xFF6E6E6E),
    silver = Color(0xFFBDBDBD),
    star = Color(0xFF7A7A7A),
    dove = Color(0xFF646464),
    night = Color(0xFF1E1E1E),
    grey4 = Color(0xFFF5F5F5),
    grey6 = Color(0xFFF0F0F0),
    grey8 = Color(0xFFEBEBEB),
    grey12 = Color(0xFFE0E0E0),
    grey16 = Color(0xFFD6D6D6),
    purpleHeart = Color(0xFF6A2BC2),
    lavanderLight = Color(0xFFEDE5FA),
    amaranth = Color(0xFFE0245E),
    torchRed = Color(0xFFE8112D),
    lightRed = Color(0xFFFDE2E4),
    flamingo = Color(0xFFF0643C),
    lightPeach = Color(0xFFFFE7D6),
    supernova = Color(0xFFFFC800),
    birdChild = Color(0xFFD9E021),
    jungleGreen = Color(0xFF27A36B),
    whiteIce = Color(0xFFE3F6EE),
    blueStorm = Color(0xFF24325A),
    blueSky = Color(0xFF1A85D0),
    gloxym = Color(0xFFDCEEFB),
    brilliantWhite = Color(0xFFF7FAFD),
    apricotOrange = Color(0xFFF79A4B),
    silverChalice = Color(0xFFACACAC),
    transparent = Color.Transparent,
)

/**
 * Sizes are in sp, so they scale with the user's font size setting. No font family is set, so text
 * uses the platform default. The scale runs 28, 22, 18, 16, 15 and 13, with 14 for actions.
 */
private val m360Typography = M360Typography(
    titleBigBold = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold),
    titleMediumBold = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold),
    titleMediumRegular = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Normal),
    titleSmallRegular = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Normal),
    subtitleSemibold = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
    subtitleRegular = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal),
    paragraphBigBold = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold),
    paragraphBigSemibold = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold),
    paragraphBigRegular = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal),
    paragraphSmallBold = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold),
    paragraphSmallSemibold = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold),
    paragraphSmallRegular = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal),
    actionSemibold = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
)
