package net.torrario.titan_mod.entity.custom.misc;

// ドラゴンの束縛エンティティの定義
public class ColossusBoundDragonEntity {
}
