/*
 * Keeps a Lucene index of contacts so they can be searched by a prefix of a name, a word of a name
 * or a number, and also resolves a single number to a contact for display. indexContacts reads the
 * device phone rows and then the rows of DataProvider.Contacts, normalizes names and numbers with
 * libphonenumber, and writes a document per accepted number. findContacts runs prefix queries
 * through the reader that indexContacts leaves open. The single instance holds the directory and
 * that reader as shared state, so findContacts returns nothing until indexContacts has run at
 * least once. findContact does not use the index: it checks the fixed numbers, then the
 * DataProvider address book, then the platform phone lookup.
 */
package com.alleren.base;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.crittercism.app.Crittercism;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber;
import com.alleren.base.models.client.AddressBookContact;
import com.alleren.base.models.client.Contact;
import com.alleren.base.providers.DataProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.KeywordAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.NIOFSDirectory;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;

public class ContactsIdx
{

    /**
     * Lazily created singleton; see getInstance.
     */
    private static ContactsIdx _instance = null;
    private static final String TAG = ContactsIdx.class.getName(); 
    /**
     * findContact checks these by exact string equality before any other lookup, so only numbers
     * written in exactly this form get the built-in contact.
     */
    private static String[] allerenNumbers = {
        "+16135550101",
        "+16135550102",
    };
    
    /**
     * The context passed on the first call is kept for the life of the instance, and contexts
     * passed on later calls are ignored.
     */
    public static ContactsIdx getInstance(Context context)
    {
        if(_instance == null)
        {
            _instance = new ContactsIdx(context);
        }
        return _instance;
    }
    
    private final Context                   _context;
    private final Resources                 _resources;
    /**
     * KeywordAnalyzer turns each whole field value into one token, so every "_" value is searched
     * as written, and a PrefixQuery matches the start of a whole value rather than of a word
     * inside it.
     */
    private final Analyzer                  analyzer = new KeywordAnalyzer();
    private       Directory                 directory;
    /**
     * Null until indexContacts opens it; findContacts and shouldInsertContact both search through
     * it.
     */
    private       IndexReader               indexReader;

    private ContactsIdx(Context context)
    {
        _context   = context;
        _resources = _context.getResources();
        try{
        // Same path that indexContacts creates, so both refer to one index on disk.
        directory  = new NIOFSDirectory(new File(_context.getFilesDir().getAbsolutePath() + "/contactIdx_v2"));
    
        }catch(Exception e){
            Crittercism.logHandledException(e);
        }
        // If the file directory cannot be opened, an in-memory directory is used instead, and its
        // index lasts only as long as the process.
        if(directory == null)
        {
        	directory = new RAMDirectory();
        }
    }
    
    /**
     * Children are deleted depth first because File.delete only removes a directory once it is
     * empty.
     */
    private void DeleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory()) {
	        for (File child : fileOrDirectory.listFiles()) {
	            DeleteRecursive(child);
	        }
	    }
	    fileOrDirectory.delete();
	}
    
    /**
     * Starts from the bundled default avatar and returns that whenever id is null, no row matches,
     * or a query fails.
     */
    public static Uri getPhotoUriById(Context ctx,Long id){
		Uri photo = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + R.drawable.default_avatar);
		if(null!=id){
			Cursor cur = null;
			try{
					// Only contacts with a nonzero PHOTO_ID match, so a contact without a photo
					// yields no row and keeps the default.
					String selctionNEW = Contacts._ID + " = " + id + " AND " + Contacts.PHOTO_ID + " != 0";
	
					cur = ctx.getContentResolver().query(Contacts.CONTENT_URI, new String[]{Contacts.PHOTO_ID,Contacts.PHOTO_URI},selctionNEW,null,null);
					
			        if(cur == null) 
			        {
			        	return photo;
			        }
			        if (cur.moveToFirst()) {
			        	// PHOTO_URI can be null even when a row matches; in that case the default
			        	// is returned.
			        	final String s = cur.getString(cur.getColumnIndex(Contacts.PHOTO_URI));
			        	if(s != null)
			        	{
			            	photo = Uri.parse(s);
							return photo;
			        	}
			        }
		        }
		        catch(Throwable t)
		        {
		        		try {
		        		cur = ctx.getContentResolver().query(Contacts.CONTENT_URI,new String[]{Contacts.PHOTO_ID}, Contacts._ID + " = " + id +" AND " + Contacts.PHOTO_ID+" != 0",null, null);
				        if(cur == null) 
				        {
				        	return photo;
				        }
				        if (cur.moveToFirst()) {
				        	long contactId = id;
				            cur.close();
				            Uri person =  ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
				            photo = Uri.withAppendedPath(person, Contacts.Photo.CONTENT_DIRECTORY);
				        }
				        else
				        {
				        	cur.close();
				        }
		            } 
		            catch (Exception e) {
		            	Crittercism.logHandledException(e);
		            } 
		        }
				finally
				{
					// Closes whichever cursor is left in cur on every return path from the try
					// block.
					if(cur != null)cur.close();
				}
		}
		return photo;
	}

    /**
     * Adds documents to the index and then reopens indexReader so that findContacts sees them.
     * Errors in a single row are logged and that row is skipped; any other error ends the run and
     * is only logged.
     */
    public void indexContacts() 
    {
        try {
        
        	File dir = new File(_context.getFilesDir().getAbsolutePath() + "/contactIdx_v2");
			if(!dir.exists())
			{
				dir.mkdirs();
			}
			else
			{
		        // Opened before any document is added, so shouldInsertContact checks each number
		        // against the index as it was before this run, not against documents written in
		        // the current run.
		        indexReader = IndexReader.open(directory);
			}
   
            IndexWriterConfig config = new IndexWriterConfig(Version.LUCENE_36, analyzer);
            // No open mode is set, so the writer appends to an existing index or creates one.
            // Documents already present stay, and duplicates are avoided only by the checks below.
            IndexWriter       writer = new IndexWriter(directory, config);
            
            //Index Phone Contacts
            Cursor cCur    = _context.getContentResolver().query(Phone.CONTENT_URI, PROJECTION, null, null, null);
            int    idIdx   = cCur.getColumnIndex(Phone._ID);
            int    nameIdx = cCur.getColumnIndex(Phone.DISPLAY_NAME);
            int    phoneIdx= cCur.getColumnIndex(Phone.NUMBER);
            ArrayList<String> _insertedNumbers = new ArrayList<String>();
            // Phone.CONTENT_URI gives one row per phone number, so a contact with two numbers is
            // seen twice, each time with the same name.
            for(int i = 0; i < cCur.getCount(); ++i) 
            {
                cCur.moveToNext();
                try {
                    Document    doc       = new Document();
                    Boolean     doInsert  = true;
                    
                    doc.add(new Field("id", cCur.getString(idIdx), Field.Store.YES, Field.Index.NO));
                    
                    String name = cCur.getString(nameIdx);
                    // A row without a display name is skipped entirely, because its number is only
                    // examined inside this block.
                    if(name != null) 
                    {
                        doc.add(new Field("name", name, Field.Store.YES, Field.Index.NO));
                        
                        // Index name (lowercase, keeping only letters, digits, dashes and spaces)
                        name = name.toLowerCase().replaceAll("[^a-z0-9\\- ]","");
                        // Example: "Mary-Ann O'Neil" becomes "mary-ann oneil" and is indexed
                        // whole, and the loop below also indexes "mary-ann" and "oneil", so the
                        // filters "one" and "mary" both match.
                        doc.add(new Field("_", name, Field.Store.NO, Field.Index.ANALYZED));
                        
                        // Also index each word separately
                        for(String part : name.split(" ")) 
                        {
                            doc.add(new Field("_", part, Field.Store.NO, Field.Index.ANALYZED));
                        }
                        
                        String number = cCur.getString(phoneIdx);
                        // Service codes starting with "#", strings shorter than five characters
                        // and anything containing a letter are not indexed.
                        if(number != null && !number.startsWith("#") && number.length() >= 5 && !number.matches(".*[a-zA-Z].*")) 
                        {
                        	// Keeps only digits and "+", so "(613) 555-0199" becomes "6135550199".
                        	number      = number.replaceAll("[^a-z0-9\\+]","");
                        	Phonenumber.PhoneNumber phoneNumber = null ;
							try
							{
								// A number without a country code is read in the region of the
								// device locale, so "6135550199" on a Canadian locale parses as +1
								// 613 555 0199.
								phoneNumber = phoneHelper.parse(number, Locale.getDefault().getCountry());
							}catch(Exception ex)
							{
								Log.w(TAG,String.format("Can't parse number: %s.", number));
								// The rethrow reaches the per-row catch below, so an unparsable
								// number skips only this row.
								throw ex;
							}
                            if(phoneHelper.isValidNumber(phoneNumber))
                            {
                            	String formatedNumber = phoneHelper.format(phoneNumber, PhoneNumberFormat.E164);
                            	// Deduplicates by E.164 form within this run. A number is recorded
                            	// here even when shouldInsertContact later rejects it, and the
                            	// second pass checks the same list.
                            	if(_insertedNumbers.contains(formatedNumber))
                            	{
                            		doInsert = false;
                            	}
                            	else
                            	{
                            		_insertedNumbers.add(formatedNumber);
                            	}
                            	
                                doc.add(new Field("number", phoneHelper.format(phoneNumber, PhoneNumberFormat.E164), Field.Store.YES, Field.Index.NO));
                                doc.add(new Field("_", formatedNumber, Field.Store.NO, Field.Index.ANALYZED));
                                // The national form is also indexed with punctuation removed, so
                                // "(613) 555-0199" is stored as "6135550199". This lets a search
                                // typed without the country code match.
                                doc.add(new Field("_", phoneHelper.format(phoneNumber, PhoneNumberFormat.NATIONAL).replaceAll("[^a-z0-9\\+]",""), Field.Store.NO, Field.Index.ANALYZED));
                                
                                // Every document in this pass is built with all its fields before
                                // this check, and is discarded unless the number is new in this
                                // run and absent from the earlier index.
                                if(doInsert && shouldInsertContact(number)){
                                	Log.d(TAG, "Inserting Phone Contact");
                                	writer.addDocument(doc);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error while indexing contacts.", e);
                }
            }
            if (cCur != null) {
               cCur.close();
            }
            //Index AB Contacts
            cCur = DataProvider.Contacts.findAll(_context);
            // The DataProvider cursor uses its own column names, and the "numbers" column holds a
            // JSON array of number strings.
            idIdx   = cCur.getColumnIndex("id");
            nameIdx = cCur.getColumnIndex("name");
            phoneIdx= cCur.getColumnIndex("numbers");
            for(int i = 0; i < cCur.getCount(); ++i) 
            {
                cCur.moveToNext();
                try {
                	// A null or unparsable value gives no numbers, so the row adds no documents. A
                	// parse exception is caught per row.
                	JSONArray json = JSON.parseArray(cCur.getString(phoneIdx));
                	ArrayList<String> numbers = new ArrayList<String>();
                	if(json != null)
                	{
                		int len = json.size();
	                	for(int j=0;j<len;j++)
	                	{
	                		Object x = json.get(j);
	                		numbers.add(x.toString());
	                	}
                	}
	                // One document per number, each carrying the same id and name fields, so every
	                // number can be found on its own.
	                for(int j=0;j<numbers.size();j++)
	                {
		                Document    doc       = new Document();
		                
		                doc.add(new Field("id", cCur.getString(idIdx), Field.Store.YES, Field.Index.NO));
		                
		                String name = cCur.getString(nameIdx);
		                if(name != null) 
		                {
		                    doc.add(new Field("name", name, Field.Store.YES, Field.Index.NO));
		                    // Index name (lowercase, keeping only letters, digits, dashes and spaces)
		                    name = name.toLowerCase().replaceAll("[^a-z0-9\\- ]","");
		                    doc.add(new Field("_", name, Field.Store.NO, Field.Index.ANALYZED));
		                    
		                    // Also index each word separately
		                    for(String part : name.split(" ")) 
		                    {
		                        doc.add(new Field("_", part, Field.Store.NO, Field.Index.ANALYZED));
		                    }
	                        
	                        String number = numbers.get(j);
	                        if(number != null && !number.startsWith("#") && number.length() >= 5 && !number.matches(".*[a-zA-Z].*")) 
	                        {
	                        	number      = number.replaceAll("[^a-z0-9\\+]","");
	                        	Phonenumber.PhoneNumber phoneNumber = null ;
								try
								{
									phoneNumber = phoneHelper.parse(number, Locale.getDefault().getCountry());
								}catch(Exception ex)
								{
									Log.w(TAG,String.format("Can't parse number: %s.", number));
									throw ex;
								}
	                            if(phoneHelper.isValidNumber(phoneNumber))
	                            {
	                                doc.add(new Field("number", phoneHelper.format(phoneNumber, PhoneNumberFormat.E164), Field.Store.YES, Field.Index.NO));
	                                doc.add(new Field("_", phoneHelper.format(phoneNumber, PhoneNumberFormat.E164), Field.Store.NO, Field.Index.ANALYZED));
	                                doc.add(new Field("_", phoneHelper.format(phoneNumber, PhoneNumberFormat.NATIONAL).replaceAll("[^a-z0-9\\+]",""), Field.Store.NO, Field.Index.ANALYZED));
	                                
	                                // Numbers already indexed in this run, by either pass, are skipped,
	                                // as are numbers found in the index opened before this run.
	                                String formatedNumber = phoneHelper.format(phoneNumber, PhoneNumberFormat.E164);
	                                if(!_insertedNumbers.contains(formatedNumber) && shouldInsertContact(number)){
	                                	_insertedNumbers.add(formatedNumber);
	                                	Log.d(TAG, "Inserting Contact");
	                                	writer.addDocument(doc);
	                                }
	                            }
	                        }
		                }
	                }
                } catch (Exception e) {
                    Log.w(TAG, "Error while indexing contacts.", e);
                }
            }
            if (cCur != null) {
                cCur.close();
            }
            // Closing the writer commits the new documents. An already-open reader keeps its
            // earlier view, so it is reopened here to see them.
            writer.close();
            // A reader opened before this run still shows the old contents after the commit. It is
            // swapped only when openIfChanged reports a change, because that call returns null
            // when nothing changed.
            if(indexReader == null){
            	indexReader = IndexReader.open(directory);
            }
            else
            {
            	IndexReader newReader = IndexReader.openIfChanged(indexReader);
            	if(newReader != null){
            		indexReader.close();
            		indexReader = newReader;
            	}
            }
        } catch (Exception e) {
            Log.w(TAG, "Error while indexing contacts.", e);
        }
        Log.d(TAG, "Done indexing contacts");
    }
    
    /**
     * Passes the cleaned digits, not the E.164 form, to a prefix search, so any earlier document
     * with an indexed value starting with those digits counts as a match. For example,
     * "6135550199" matches the national value of an existing +16135550199 entry.
     */
    private boolean shouldInsertContact(String number){
    	ArrayList<Contact> _foundContact = new ArrayList<Contact>();
    	findContacts(number.trim(),_foundContact);
    	
    	// If findContacts fails or indexReader is null, the list stays empty and the number is
    	// treated as new.
    	return _foundContact.size() == 0;
    }
    
    private static final PhoneNumberUtil    phoneHelper = PhoneNumberUtil.getInstance();
    private static Contact allerenContact = null;
    
    /**
     * The display name is chosen from the app flavor checks, with the first true check winning.
     * The contact is built once and cached in a static field, so later calls return the same
     * object whatever number they pass.
     */
    private Contact allerenContact(String allerenNumber)
    {
    	if(allerenContact != null)return allerenContact;
    	String appName = "Alleren";
    	if(AllerenApp.isBlackbookApp()){
    		appName = "Blackbook";
    	}else if(AllerenApp.isFreestyleApp()){
    		appName = "Freestyle Mobility";
    	}else if(AllerenApp.isBootsNAllApp()){
    		appName = "Boots'N'All";
    	}else if(AllerenApp.isCallswingApp()){
    		appName = "Callswing";
    	}else if(AllerenApp.isProPhoneApp()){
    		appName = "Pro Phone";
    	}
    	allerenContact = new Contact()
        .setId("alleren6135550102")
        .setName(appName)
        .setNumber(allerenNumber)
        .setPhoto(Uri.parse("android.resource://" + _context.getPackageName() + "/" + R.drawable.app_contact_icon));
    	return allerenContact;
    }


    /**
     * Searches for contacts in the index by name or number prefix and adds them to the output list
     * 
     * @param filter Prefix of a name, a word of a name or a number to search for
     * @param result Found contacts are added to this collection
     * 
     * Supports searches on partial words, e.g. John Cusack can be found using filter 'cu'
     */
    public void findContacts(String filter, List<Contact> result) 
    {
    	// The caller's list is cleared first, so the early returns below leave it empty rather
    	// than untouched.
    	result.clear();
        if(filter==null || filter.length() == 0 || indexReader == null){
        	return;
        }
        try
        {
            IndexSearcher indexSearcher = new IndexSearcher(indexReader);
            filter = filter.toLowerCase();
            String phoneNumber;
            // A filter starting with a digit or "+" is treated as a number and keeps only digits
            // and "+". Any other filter keeps letters, digits and spaces, so "Jo Smi" becomes "jo
            // smi" and must match the start of a full-name value.
            if(filter.matches("[0-9\\+].*")) 
            {
                phoneNumber = filter.replaceAll("[^a-z0-9\\+]","");
            } 
            else 
            {
                phoneNumber = filter.replaceAll("[^a-z0-9 ]","");
            }

            if(phoneNumber.length() != 0) 
            {
                // At most 50 hits are returned, and all of them come from the one catch-all "_"
                // field used for names and numbers alike.
                ScoreDoc[] hits = indexSearcher.search(new PrefixQuery(new Term("_", phoneNumber)), null, 50).scoreDocs;
                String appendedQuery = "+"+phoneNumber;
                if(hits.length==0){
                	// Retries with a leading "+" only when the first query found nothing, so
                	// typing "1613" can still match the E.164 value "+1613…".
                	hits = indexSearcher.search(new PrefixQuery(new Term("_", appendedQuery)), null, 50).scoreDocs;
                }
                for(int i = 0; i < hits.length; ++i) 
                {
                    Document doc = indexSearcher.doc(hits[i].doc);
                    result.add(new Contact()
                        .setId(doc.get("id"))
                        .setName(doc.get("name"))
                        .setNumber(doc.get("number"))
                    );
                }
                // Closing this searcher leaves indexReader open, because the searcher was built on
                // a reader passed in from outside.
                indexSearcher.close();
            } 
            else 
            {
                return;
            }
        }
        catch(Throwable e)
        {
            // Any failure leaves whatever hits were added before it in result.
            Log.e(TAG, "Error finding contacts " + e.getMessage());
        }
    }

    /**
     * Finds a contact with the phone numbers given
     * 
     * @param phoneNumber Phone number to find contact for
     * @return Contact belonging to phone number or unknown contact with nice translated name
     */
    public Contact findContact(String phoneNumber) 
    {
        // Tries, in order: the fixed numbers, the DataProvider address book, then the platform
        // phone lookup. Every miss or failure yields an unknown contact with the localized name
        // and the default photo.
        Contact contact = null;
        if(phoneNumber == null)
        {
            contact = new Contact()
                .setName(_resources.getString(R.string.contactsUnknown_name))
                .setNumber(phoneNumber)
                .setPhoto(getPhotoUriById(_context,null))
            ;
            return contact;
        }
        else if(Arrays.asList(allerenNumbers).contains(phoneNumber))
        {
        	return allerenContact(phoneNumber);
        }
        
        Cursor cursor = null;
        try
        {
	        // An address book match returns at once. A missing local photo becomes an empty URI
	        // rather than the default avatar.
	        AddressBookContact abContact = DataProvider.Contacts.find(_context, phoneNumber);
	        if(abContact != null){
	        	contact = new Contact()
	                .setId(abContact.getId())
	                .setName(abContact.getName())
	                .setNumber(phoneNumber)
	                .setPhoto(Uri.parse(abContact.getLocalPhoto()==null ? "" : abContact.getLocalPhoto()))
	            ;
	        	return contact;
	        }
            // PhoneLookup matches numbers in the platform's own way, so the exact format of
            // phoneNumber matters less here than in the fixed-number check.
            cursor = _context.getContentResolver().query(
                Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
                PROJECTION_CONTACTS,
                null,
                null,
                null
            );
            
            // A null cursor gives the same unknown contact as an empty result.
            if(cursor == null) 
            {
                contact = new Contact()
                    .setName(_resources.getString(R.string.contactsUnknown_name))
                    .setNumber(phoneNumber)
                    .setPhoto(getPhotoUriById(_context,null))
                ;
                return contact;
            }
    
            if (cursor.getCount() == 0) 
            {
                contact = new Contact()
                    .setName(_resources.getString(R.string.contactsUnknown_name))
                    .setNumber(phoneNumber)
                    .setPhoto(getPhotoUriById(_context,null))
                ;
                return contact;
            }
    
            cursor.moveToFirst();
            
            // Phone._ID and Contacts._ID are both the "_id" column, so the lookup finds the
            // Contacts._ID requested in PROJECTION_CONTACTS. Only the first matching row is used.
            contact = new Contact()
                .setId(cursor.getString(cursor.getColumnIndex(Phone._ID)))
                .setName(cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME)))
                .setNumber(phoneNumber)
                .setPhoto(getPhotoUriById(_context,cursor.getLong(cursor.getColumnIndex(Phone._ID))))
            ;
        }
        catch(Exception ex)
        {
            // Any exception during the lookups, including a failing address book query, gives the
            // unknown contact. The finally block still closes the cursor.
            contact = new Contact()
                .setName(_resources.getString(R.string.contactsUnknown_name))
                .setNumber(phoneNumber)
                .setPhoto(getPhotoUriById(_context,null))
            ;
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
        
        return contact;
    }

    /**
     * Columns read from each phone row by the first pass of indexContacts.
     */
    private static final String[] PROJECTION = new String[] 
    {
        Phone._ID,
        Phone.DISPLAY_NAME,
        Phone.NUMBER,
    };
    
    /**
     * Columns requested from the phone lookup in findContact.
     */
    private static final String[] PROJECTION_CONTACTS = new String[] 
    {
        Contacts._ID,
    	Contacts.DISPLAY_NAME,
    };

}
