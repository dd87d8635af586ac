/*
 * Holds one working set of the fifteen DAOs over a shared database handle. The constructor takes
 * the master's per-DAO configuration map, copies each entry so this session gets its own identity
 * scope of the requested type, builds one DAO on each copy with a reference back to the session,
 * and registers each DAO under its entity class for the base session's generic entity operations.
 * Getters hand out those fixed instances, and clear empties every scope at once. Sessions made
 * from the same master start from the same configuration but keep separate caches.
 */
package com.alleren.base.repository.database;

import com.alleren.base.repository.database.entities.Account;
import com.alleren.base.repository.database.entities.AccountIntegration;
import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.database.entities.AddressBookContact;
import com.alleren.base.repository.database.entities.AutoReplyRule;
import com.alleren.base.repository.database.entities.BlockedNumber;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.InitialSyncStatus;
import com.alleren.base.repository.database.entities.MediaMetaData;
import com.alleren.base.repository.database.entities.PendingBasePlanChange;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.database.entities.PhoneNumberData;
import com.alleren.base.repository.database.entities.Setting;
import com.alleren.base.repository.database.entities.VerificationOptions;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("all")
public class DaoSession extends AbstractDaoSession {

    /**
     * One configuration per DAO, each a copy owned by this session; its identity scope is what
     * clear empties and what lets repeated loads of one key return a cached entity.
     */
    private final DaoConfig accountDaoConfig;
    private final DaoConfig accountIntegrationDaoConfig;
    private final DaoConfig accountSubscriptionDaoConfig;
    private final DaoConfig addressBookContactDaoConfig;
    private final DaoConfig autoReplyRuleDaoConfig;
    private final DaoConfig blockedNumberDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig eventDaoConfig;
    private final DaoConfig initialSyncStatusDaoConfig;
    private final DaoConfig mediaMetaDataDaoConfig;
    private final DaoConfig pendingBasePlanChangeDaoConfig;
    private final DaoConfig phoneNumberDaoConfig;
    private final DaoConfig phoneNumberDataDaoConfig;
    private final DaoConfig settingDaoConfig;
    private final DaoConfig verificationOptionsDaoConfig;

    /**
     * Assigned once in the constructor and never replaced, so each getter returns the same
     * instance for the life of the session.
     */
    private final AccountDao accountDao;
    private final AccountIntegrationDao accountIntegrationDao;
    private final AccountSubscriptionDao accountSubscriptionDao;
    private final AddressBookContactDao addressBookContactDao;
    private final AutoReplyRuleDao autoReplyRuleDao;
    private final BlockedNumberDao blockedNumberDao;
    private final ConversationDao conversationDao;
    private final EventDao eventDao;
    private final InitialSyncStatusDao initialSyncStatusDao;
    private final MediaMetaDataDao mediaMetaDataDao;
    private final PendingBasePlanChangeDao pendingBasePlanChangeDao;
    private final PhoneNumberDao phoneNumberDao;
    private final PhoneNumberDataDao phoneNumberDataDao;
    private final SettingDao settingDao;
    private final VerificationOptionsDao verificationOptionsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base keeps the database handle that every DAO below works through.
        super(db);

        // The map is keyed by DAO class exactly as DaoMaster registered it; a class missing from
        // it yields null and the clone call throws. Cloning keeps this session's scope apart from
        // the master's entry and from every other session, so setting it up or clearing it here
        // touches no one else.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        // The caller's scope type, such as Session from the plain newSession, applies to this copy
        // only; each pair that follows repeats these two steps for the next DAO.
        accountDaoConfig.initIdentityScope(type);

        accountIntegrationDaoConfig = daoConfigMap.get(AccountIntegrationDao.class).clone();
        accountIntegrationDaoConfig.initIdentityScope(type);

        accountSubscriptionDaoConfig = daoConfigMap.get(AccountSubscriptionDao.class).clone();
        accountSubscriptionDaoConfig.initIdentityScope(type);

        addressBookContactDaoConfig = daoConfigMap.get(AddressBookContactDao.class).clone();
        addressBookContactDaoConfig.initIdentityScope(type);

        autoReplyRuleDaoConfig = daoConfigMap.get(AutoReplyRuleDao.class).clone();
        autoReplyRuleDaoConfig.initIdentityScope(type);

        blockedNumberDaoConfig = daoConfigMap.get(BlockedNumberDao.class).clone();
        blockedNumberDaoConfig.initIdentityScope(type);

        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        initialSyncStatusDaoConfig = daoConfigMap.get(InitialSyncStatusDao.class).clone();
        initialSyncStatusDaoConfig.initIdentityScope(type);

        mediaMetaDataDaoConfig = daoConfigMap.get(MediaMetaDataDao.class).clone();
        mediaMetaDataDaoConfig.initIdentityScope(type);

        pendingBasePlanChangeDaoConfig = daoConfigMap.get(PendingBasePlanChangeDao.class).clone();
        pendingBasePlanChangeDaoConfig.initIdentityScope(type);

        phoneNumberDaoConfig = daoConfigMap.get(PhoneNumberDao.class).clone();
        phoneNumberDaoConfig.initIdentityScope(type);

        phoneNumberDataDaoConfig = daoConfigMap.get(PhoneNumberDataDao.class).clone();
        phoneNumberDataDaoConfig.initIdentityScope(type);

        settingDaoConfig = daoConfigMap.get(SettingDao.class).clone();
        settingDaoConfig.initIdentityScope(type);

        verificationOptionsDaoConfig = daoConfigMap.get(VerificationOptionsDao.class).clone();
        verificationOptionsDaoConfig.initIdentityScope(type);

        // DAOs are built only after every configuration has its scope, because each DAO takes its
        // finished configuration; passing this lets a DAO reach the session and through it the
        // other DAOs.
        accountDao = new AccountDao(accountDaoConfig, this);
        accountIntegrationDao = new AccountIntegrationDao(accountIntegrationDaoConfig, this);
        accountSubscriptionDao = new AccountSubscriptionDao(accountSubscriptionDaoConfig, this);
        addressBookContactDao = new AddressBookContactDao(addressBookContactDaoConfig, this);
        autoReplyRuleDao = new AutoReplyRuleDao(autoReplyRuleDaoConfig, this);
        blockedNumberDao = new BlockedNumberDao(blockedNumberDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);
        initialSyncStatusDao = new InitialSyncStatusDao(initialSyncStatusDaoConfig, this);
        mediaMetaDataDao = new MediaMetaDataDao(mediaMetaDataDaoConfig, this);
        pendingBasePlanChangeDao = new PendingBasePlanChangeDao(pendingBasePlanChangeDaoConfig, this);
        phoneNumberDao = new PhoneNumberDao(phoneNumberDaoConfig, this);
        phoneNumberDataDao = new PhoneNumberDataDao(phoneNumberDataDaoConfig, this);
        settingDao = new SettingDao(settingDaoConfig, this);
        verificationOptionsDao = new VerificationOptionsDao(verificationOptionsDaoConfig, this);

        // Mapping entity class to DAO lets the inherited generic calls, such as inserting an
        // entity or loading by entity class and key, find the right DAO without the caller naming
        // it.
        registerDao(Account.class, accountDao);
        registerDao(AccountIntegration.class, accountIntegrationDao);
        registerDao(AccountSubscription.class, accountSubscriptionDao);
        registerDao(AddressBookContact.class, addressBookContactDao);
        registerDao(AutoReplyRule.class, autoReplyRuleDao);
        registerDao(BlockedNumber.class, blockedNumberDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(Event.class, eventDao);
        registerDao(InitialSyncStatus.class, initialSyncStatusDao);
        registerDao(MediaMetaData.class, mediaMetaDataDao);
        registerDao(PendingBasePlanChange.class, pendingBasePlanChangeDao);
        registerDao(PhoneNumber.class, phoneNumberDao);
        registerDao(PhoneNumberData.class, phoneNumberDataDao);
        registerDao(Setting.class, settingDao);
        registerDao(VerificationOptions.class, verificationOptionsDao);
    }
    
    /**
     * Empties every per-DAO identity scope: entities already handed out keep their state, but the
     * next load of any key reads from the database instead of the cache. Rows in the database are
     * untouched.
     */
    public void clear() {
        accountDaoConfig.clearIdentityScope();
        accountIntegrationDaoConfig.clearIdentityScope();
        accountSubscriptionDaoConfig.clearIdentityScope();
        addressBookContactDaoConfig.clearIdentityScope();
        autoReplyRuleDaoConfig.clearIdentityScope();
        blockedNumberDaoConfig.clearIdentityScope();
        conversationDaoConfig.clearIdentityScope();
        eventDaoConfig.clearIdentityScope();
        initialSyncStatusDaoConfig.clearIdentityScope();
        mediaMetaDataDaoConfig.clearIdentityScope();
        pendingBasePlanChangeDaoConfig.clearIdentityScope();
        phoneNumberDaoConfig.clearIdentityScope();
        phoneNumberDataDaoConfig.clearIdentityScope();
        settingDaoConfig.clearIdentityScope();
        verificationOptionsDaoConfig.clearIdentityScope();
    }

    /**
     * Every getter returns the instance built in the constructor, so callers may keep it for as
     * long as they keep the session.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }

    public AccountIntegrationDao getAccountIntegrationDao() {
        return accountIntegrationDao;
    }

    public AccountSubscriptionDao getAccountSubscriptionDao() {
        return accountSubscriptionDao;
    }

    public AddressBookContactDao getAddressBookContactDao() {
        return addressBookContactDao;
    }

    public AutoReplyRuleDao getAutoReplyRuleDao() {
        return autoReplyRuleDao;
    }

    public BlockedNumberDao getBlockedNumberDao() {
        return blockedNumberDao;
    }

    /**
     * Shares this session's identity scope for its entities, so two sessions loading the same
     * conversation key get separate objects.
     */
    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public InitialSyncStatusDao getInitialSyncStatusDao() {
        return initialSyncStatusDao;
    }

    public MediaMetaDataDao getMediaMetaDataDao() {
        return mediaMetaDataDao;
    }

    public PendingBasePlanChangeDao getPendingBasePlanChangeDao() {
        return pendingBasePlanChangeDao;
    }

    public PhoneNumberDao getPhoneNumberDao() {
        return phoneNumberDao;
    }

    public PhoneNumberDataDao getPhoneNumberDataDao() {
        return phoneNumberDataDao;
    }

    public SettingDao getSettingDao() {
        return settingDao;
    }

    /**
     * Last of the fifteen getters; a new DAO needs a field, a cloned config, a construction, a
     * registration, a clear call and a getter in this class, plus its entries in DaoMaster.
     */
    public VerificationOptionsDao getVerificationOptionsDao() {
        return verificationOptionsDao;
    }

}
