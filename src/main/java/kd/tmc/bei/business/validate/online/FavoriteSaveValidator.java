package kd.tmc.bei.business.validate.online;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 联机查询收藏夹-保存校验：名称和账户必填，同一创建人下名称唯一
 */
public class FavoriteSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject favorite = dataEntity.getDataEntity();
            String name = favorite.getString("name");
            if (EmptyUtil.isEmpty(name) || favorite.getDynamicObjectCollection("entryentity").stream().allMatch(e -> e.get("e_accountbank") == null)) {
                addErrorMessage(dataEntity, ResManager.loadKDString("名称和银行账户不能为空。", "FavoriteSaveValidator_0", "tmc-bei-business", new Object[0]));
                continue;
            }
            QFilter sameName = new QFilter("name", "=", name).and("creator", "=", favorite.get("creator")).and("id", "!=", favorite.getLong("id"));
            if (QueryServiceHelper.exists("bei_onlinefavorite", sameName.toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("收藏夹名称%s已存在。", "FavoriteSaveValidator_1", "tmc-bei-business", new Object[]{name}));
            }
        }
    }
}
