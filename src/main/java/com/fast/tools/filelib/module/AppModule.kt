/*
 * Maps a fixed set of messaging and social apps to their Android package names and to the
 * external-storage folders where each keeps media. Every folder string is built in the companion
 * from the storage root that StoragePaths returns, and the TargetApp constants read those strings.
 * getAllPaths and getAllPackageNames merge all eight constants into sets. The companion's lazy
 * fields build those sets, and an ordered list of the apps, on first access.
 */
package com.fast.tools.filelib.module

import app.main.core.common.util.StoragePaths
class AppModule {
    /**
     * Each constant pairs one package name with its folder paths from the companion. The paths are
     * a Set, so a folder listed twice for one app counts once.
     */
    enum class TargetApp(val pkg: String, val paths: Set<String>) {
        WHATS_APP("com.whatsapp", setOf(whatsAppMedia, whatsAppDcim, whatsAppPictures)),
        INSTAGRAM("com.instagram.android", setOf(instagramPictures, instagramMovies)),
        INSTAGRAM_LAYOUT("com.instagram.layout", setOf(layoutPictures, photoBoothPictures)),
        INSTAGRAM_BOOMERANG("com.instagram.boomerang", setOf(boomerangPictures)),
        WE_CHAT("com.tencent.mm", setOf(weChatDownload, weChatPictures)),
        FACEBOOK("com.facebook.katana", setOf(facebookPictures, facebookDcim, facebookMovies)),
        MESSAGER("com.facebook.orca", setOf(messengerPictures, messengerMovies)),
        TWITTER("com.twitter.android", setOf(twitterPictures));
    }

    /**
     * Unions the path sets of all eight constants in declaration order. Because the result is a
     * Set, a folder shared by two apps would appear only once.
     */
    fun getAllPaths(): Set<String> {
        val allPaths = mutableSetOf<String>()
        allPaths.addAll(TargetApp.WHATS_APP.paths)
        allPaths.addAll(TargetApp.INSTAGRAM.paths)
        allPaths.addAll(TargetApp.INSTAGRAM_LAYOUT.paths)
        allPaths.addAll(TargetApp.INSTAGRAM_BOOMERANG.paths)
        allPaths.addAll(TargetApp.WE_CHAT.paths)
        allPaths.addAll(TargetApp.FACEBOOK.paths)
        allPaths.addAll(TargetApp.MESSAGER.paths)
        allPaths.addAll(TargetApp.TWITTER.paths)
        return allPaths
    }

    /**
     * Adds one package per constant. All eight package strings differ, so the returned set always
     * holds eight entries.
     */
    fun getAllPackageNames(): Set<String> {
        val allPackages = mutableSetOf<String>()
        allPackages.add(TargetApp.WHATS_APP.pkg)
        allPackages.add(TargetApp.INSTAGRAM.pkg)
        allPackages.add(TargetApp.INSTAGRAM_LAYOUT.pkg)
        allPackages.add(TargetApp.INSTAGRAM_BOOMERANG.pkg)
        allPackages.add(TargetApp.WE_CHAT.pkg)
        allPackages.add(TargetApp.FACEBOOK.pkg)
        allPackages.add(TargetApp.MESSAGER.pkg)
        allPackages.add(TargetApp.TWITTER.pkg)
        return allPackages
    }

    companion object {
        /**
         * Read once, when the companion initialises, and used as the prefix of every path below. A
         * later change to the storage root is not reflected in these strings.
         */
        val externalStoragePath: String = StoragePaths.getExternalStoragePath()

        // WhatsApp
        val whatsAppMedia = "$externalStoragePath/WhatsApp/Media"
        val whatsAppDcim = "$externalStoragePath/DCIM/WhatsApp"
        val whatsAppPictures = "$externalStoragePath/Pictures/WhatsApp"

        // Instagram
        val instagramPictures = "$externalStoragePath/Pictures/Instagram"
        val instagramMovies = "$externalStoragePath/Movies/Instagram"
        // Instagram Layout
        val layoutPictures = "$externalStoragePath/Pictures/Layout"
        /**
         * This folder belongs to INSTAGRAM_LAYOUT in TargetApp, next to layoutPictures.
         */
        val photoBoothPictures = "$externalStoragePath/Pictures/Photo Booth"
        // Instagram Boomerang
        val boomerangPictures = "$externalStoragePath/Pictures/Boomerang"

        // WeChat
        val weChatDownload = "$externalStoragePath/tencent/micromsg/download"
        /**
         * This segment uses different letter case from the one in weChatDownload. The strings are
         * kept exactly as written, and set membership compares them case-sensitively.
         */
        val weChatPictures = "$externalStoragePath/tencent/MicroMsg/WeiXin"

        // Facebook
        val facebookPictures = "$externalStoragePath/Pictures/facebook"
        val facebookMovies = "$externalStoragePath/Movies/facebook"
        val facebookDcim = "$externalStoragePath/DCIM/facebook"

        // Messenger
        val messengerPictures = "$externalStoragePath/Pictures/messenger"
        val messengerMovies = "$externalStoragePath/Movies/messenger"

        // Twitter
        val twitterPictures = "$externalStoragePath/Pictures/twitter"

        private val androidForderPath = "$externalStoragePath/Android"

        /**
         * Built on first use because building these reads TargetApp, whose sets read
         * those strings.
         */
        private val allPaths by lazy { AppModule().getAllPaths() }
        private val allPackages by lazy { AppModule().getAllPackageNames() }

        /**
         * Lists all eight apps, but puts WE_CHAT first and keeps the rest in declaration order, so
         * iteration order differs from TargetApp.values().
         */
        val targetApps by lazy {
            listOf(
                TargetApp.WE_CHAT,
                TargetApp.WHATS_APP,
                TargetApp.INSTAGRAM,
                TargetApp.INSTAGRAM_LAYOUT,
                TargetApp.INSTAGRAM_BOOMERANG,
                TargetApp.FACEBOOK,
                TargetApp.MESSAGER,
                TargetApp.TWITTER
            )
        }
    }
}
