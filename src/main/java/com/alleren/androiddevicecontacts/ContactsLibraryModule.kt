package com.alleren.androiddevicecontacts

import io.realm.annotations.RealmModule

/*
    Defines all the Realm models that are part of this library.
 */
@RealmModule(allClasses = true, library = true)
class ContactsLibraryModule
