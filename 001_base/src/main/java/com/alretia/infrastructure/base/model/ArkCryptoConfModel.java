package com.alretia.infrastructure.base.model;

import lombok.Data;

/**
 * @className: ArkCryptoConfModel
 * @Description: Crypto Service Config modle
 */
@Data
public class ArkCryptoConfModel {


}
