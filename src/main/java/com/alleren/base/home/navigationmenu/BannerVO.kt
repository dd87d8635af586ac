package com.alleren.base.home.navigationmenu

/**
 * A banner of the menu carousel: a promo for unclaimed lines or a content card.
 */
typealias BannerVO = app.contentcards.CardItem
