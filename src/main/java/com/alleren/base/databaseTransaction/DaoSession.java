/*
 * Wires one greenDAO session over a single Database, giving access to thirteen entity DAOs, from
 * Setting through PhoneNumberData. The constructor takes a shared map of per-DAO configurations
 * and makes a private copy of each. It sets up each copy's identity scope with the requested type,
 * builds the matching DAO on that copy, and registers the DAO under its entity class. All DAOs in
 * the session share the Database and the session object. clear() empties every copy's identity
 * scope, and the getters return the DAO instances made once in the constructor.
 */
package com.alleren.base.databaseTransaction;

import com.alleren.base.databaseTransaction.models.PhoneNumberData;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.AccountIntegration;
import com.alleren.base.models.server.AccountSubscription;
import com.alleren.base.models.server.AddressBookContact;
import com.alleren.base.models.server.AutoReplyRule;
import com.alleren.base.models.server.BlockedNumber;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.InitialSyncStatus;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.models.server.PurchaseRequest;
import com.alleren.base.models.server.Setting;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends greenDAO's AbstractDaoSession, whose generic entity operations look up a DAO by entity
 * class through the registrations made in the constructor.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session DaoConfig copies; each holds the identity scope for its entity, which is why
     * clear() works on these fields rather than on the DAOs.
     */
    private final DaoConfig settingDaoConfig;
    private final DaoConfig accountDaoConfig;
    private final DaoConfig initialSyncStatusDaoConfig;
    private final DaoConfig eventDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig accountIntegrationDaoConfig;
    private final DaoConfig accountSubscriptionDaoConfig;
    private final DaoConfig phoneNumberDaoConfig;
    private final DaoConfig blockedNumberDaoConfig;
    private final DaoConfig addressBookContactDaoConfig;
    private final DaoConfig autoReplyRuleDaoConfig;
    private final DaoConfig purchaseRequestDaoConfig;
    private final DaoConfig phoneNumberDataDaoConfig;

    /**
     * One DAO per entity, each built on the config copy of the same name and never reassigned, so
     * every getter call returns the same instance.
     */
    private final SettingDao settingDao;
    private final AccountDao accountDao;
    private final InitialSyncStatusDao initialSyncStatusDao;
    private final EventDao eventDao;
    private final ConversationDao conversationDao;
    private final AccountIntegrationDao accountIntegrationDao;
    private final AccountSubscriptionDao accountSubscriptionDao;
    private final PhoneNumberDao phoneNumberDao;
    private final BlockedNumberDao blockedNumberDao;
    private final AddressBookContactDao addressBookContactDao;
    private final AutoReplyRuleDao autoReplyRuleDao;
    private final PurchaseRequestDao purchaseRequestDao;
    private final PhoneNumberDataDao phoneNumberDataDao;

    /**
     * The map must hold an entry for each of the thirteen DAO classes used below; for a missing
     * class, Map.get yields null and the clone() call throws NullPointerException before any DAO
     * exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the template in the map, so
        // sessions built from one map do not share cached entities. initIdentityScope then applies
        // the requested scope type: in greenDAO, Session caches loaded entities for this session
        // and None caches nothing.
        settingDaoConfig = daoConfigMap.get(SettingDao.class).clone();
        settingDaoConfig.initIdentityScope(type);

        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        initialSyncStatusDaoConfig = daoConfigMap.get(InitialSyncStatusDao.class).clone();
        initialSyncStatusDaoConfig.initIdentityScope(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        accountIntegrationDaoConfig = daoConfigMap.get(AccountIntegrationDao.class).clone();
        accountIntegrationDaoConfig.initIdentityScope(type);

        accountSubscriptionDaoConfig = daoConfigMap.get(AccountSubscriptionDao.class).clone();
        accountSubscriptionDaoConfig.initIdentityScope(type);

        phoneNumberDaoConfig = daoConfigMap.get(PhoneNumberDao.class).clone();
        phoneNumberDaoConfig.initIdentityScope(type);

        blockedNumberDaoConfig = daoConfigMap.get(BlockedNumberDao.class).clone();
        blockedNumberDaoConfig.initIdentityScope(type);

        addressBookContactDaoConfig = daoConfigMap.get(AddressBookContactDao.class).clone();
        addressBookContactDaoConfig.initIdentityScope(type);

        autoReplyRuleDaoConfig = daoConfigMap.get(AutoReplyRuleDao.class).clone();
        autoReplyRuleDaoConfig.initIdentityScope(type);

        purchaseRequestDaoConfig = daoConfigMap.get(PurchaseRequestDao.class).clone();
        purchaseRequestDaoConfig.initIdentityScope(type);

        phoneNumberDataDaoConfig = daoConfigMap.get(PhoneNumberDataDao.class).clone();
        phoneNumberDataDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config copy is initialized, so each one starts with its
        // identity scope already set. Passing this lets each DAO reach back to the session.
        settingDao = new SettingDao(settingDaoConfig, this);
        accountDao = new AccountDao(accountDaoConfig, this);
        initialSyncStatusDao = new InitialSyncStatusDao(initialSyncStatusDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        accountIntegrationDao = new AccountIntegrationDao(accountIntegrationDaoConfig, this);
        accountSubscriptionDao = new AccountSubscriptionDao(accountSubscriptionDaoConfig, this);
        phoneNumberDao = new PhoneNumberDao(phoneNumberDaoConfig, this);
        blockedNumberDao = new BlockedNumberDao(blockedNumberDaoConfig, this);
        addressBookContactDao = new AddressBookContactDao(addressBookContactDaoConfig, this);
        autoReplyRuleDao = new AutoReplyRuleDao(autoReplyRuleDaoConfig, this);
        purchaseRequestDao = new PurchaseRequestDao(purchaseRequestDaoConfig, this);
        phoneNumberDataDao = new PhoneNumberDataDao(phoneNumberDataDaoConfig, this);

        // Registration binds an entity class to its DAO so the base session's class-keyed
        // operations can find it; an entity class left out here cannot be handled through those
        // operations, though its DAO getter still works.
        registerDao(Setting.class, settingDao);
        registerDao(Account.class, accountDao);
        registerDao(InitialSyncStatus.class, initialSyncStatusDao);
        registerDao(Event.class, eventDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(AccountIntegration.class, accountIntegrationDao);
        registerDao(AccountSubscription.class, accountSubscriptionDao);
        // PhoneNumber and PhoneNumberData are separate classes with their own DAOs and configs, so
        // objects cached for one never appear in the other's scope.
        registerDao(PhoneNumber.class, phoneNumberDao);
        registerDao(BlockedNumber.class, blockedNumberDao);
        registerDao(AddressBookContact.class, addressBookContactDao);
        registerDao(AutoReplyRule.class, autoReplyRuleDao);
        registerDao(PurchaseRequest.class, purchaseRequestDao);
        // PhoneNumberData comes from this package's own models subpackage, unlike the server model
        // classes above, but it is registered in the same way.
        registerDao(PhoneNumberData.class, phoneNumberDataDao);
    }
    
    /**
     * Drops cached entity objects for all thirteen configs so later loads build fresh objects from
     * the database; rows in the database are not changed. In greenDAO a config whose scope type
     * was None has no scope to clear, so that call does nothing.
     */
    public void clear() {
        settingDaoConfig.clearIdentityScope();
        accountDaoConfig.clearIdentityScope();
        initialSyncStatusDaoConfig.clearIdentityScope();
        eventDaoConfig.clearIdentityScope();
        conversationDaoConfig.clearIdentityScope();
        accountIntegrationDaoConfig.clearIdentityScope();
        accountSubscriptionDaoConfig.clearIdentityScope();
        phoneNumberDaoConfig.clearIdentityScope();
        blockedNumberDaoConfig.clearIdentityScope();
        addressBookContactDaoConfig.clearIdentityScope();
        autoReplyRuleDaoConfig.clearIdentityScope();
        purchaseRequestDaoConfig.clearIdentityScope();
        phoneNumberDataDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance made in the constructor; no DAO is created lazily or per call.
     */
    public SettingDao getSettingDao() {
        return settingDao;
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public InitialSyncStatusDao getInitialSyncStatusDao() {
        return initialSyncStatusDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public AccountIntegrationDao getAccountIntegrationDao() {
        return accountIntegrationDao;
    }

    public AccountSubscriptionDao getAccountSubscriptionDao() {
        return accountSubscriptionDao;
    }

    public PhoneNumberDao getPhoneNumberDao() {
        return phoneNumberDao;
    }

    public BlockedNumberDao getBlockedNumberDao() {
        return blockedNumberDao;
    }

    public AddressBookContactDao getAddressBookContactDao() {
        return addressBookContactDao;
    }

    public AutoReplyRuleDao getAutoReplyRuleDao() {
        return autoReplyRuleDao;
    }

    public PurchaseRequestDao getPurchaseRequestDao() {
        return purchaseRequestDao;
    }

    /**
     * Last accessor, returning the DAO built on phoneNumberDataDaoConfig and registered for
     * PhoneNumberData.
     */
    public PhoneNumberDataDao getPhoneNumberDataDao() {
        return phoneNumberDataDao;
    }

}
