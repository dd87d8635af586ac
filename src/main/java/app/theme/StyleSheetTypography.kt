package app.theme

import u4.z3_2

/** The text styles the theme provides. */
data class StyleSheetTypography(
    val h1: z3_2,
    val h3: z3_2,
    val small: z3_2,
    val extraSmall: z3_2,
    val extraSmallSemiBold: z3_2,
    val extraExtraSmall: z3_2,
    val medium: z3_2,
    val mediumMedium: z3_2,
    val mediumSemiBold: z3_2,
    val mediumBold: z3_2,
    val largeSemiBold: z3_2,
    val extraLarge: z3_2,
    val extraLargeSemiBold: z3_2,
    val extraLargeBold: z3_2,
    val emoji: z3_2,
)
