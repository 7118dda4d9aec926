/*
 * Requires a name and at least one account row in an online query favorite, and rejects a name the
 * same creator already used.
 */
package kd.tmc.bei.business.validate.online;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.bei.business.validate.elec.ElecCheckValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 联机查询收藏夹-保存校验：名称和账户必填，同一创建人下名称唯一
 */
public class FavoriteSaveValidator extends ElecCheckValidator {

    @Override
    protected String check(DynamicObject favorite) {
        String name = favorite.getString("name");
        // allMatch on an empty entryentity is true, so a favorite with no rows fails just like one
        // whose rows all lack e_accountbank.
        if (EmptyUtil.isEmpty(name) || favorite.getDynamicObjectCollection("entryentity").stream().allMatch(e -> e.get("e_accountbank") == null)) {
            return ResManager.loadKDString("名称和银行账户不能为空。", "FavoriteSaveValidator_0", "tmc-bei-business", new Object[0]);
        }
        // The same name under a different creator is allowed.
        QFilter sameName = new QFilter("name", "=", name).and("creator", "=", favorite.get("creator")).and("id", "!=", favorite.getLong("id"));
        return QueryServiceHelper.exists("bei_onlinefavorite", sameName.toArray())
                ? ResManager.loadKDString("收藏夹名称%s已存在。", "FavoriteSaveValidator_1", "tmc-bei-business", new Object[]{name}) : null;
    }
}
